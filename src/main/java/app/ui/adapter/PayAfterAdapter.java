/*
 * Lists back-payment history orders. bind sets the plate colour and plate text, then joins
 * getEntryTime and getExitTime into the street text. It then places that text either beside the
 * plate number or on its own line below it; the line below is used when the plate has 7 or 8
 * characters and the text is too wide. The remaining texts come from getStatusText, getRemark,
 * getParkName, and getStatus formatted as money.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.ParkingOrder;
import app.parking.util.DensityUtil;
import app.util2.StringUtils;
import net.valvoro.parking.pos.chancheng.R;

/**
 * description：补缴历史记录 适配器
 */

public class PayAfterAdapter extends BaseListAdapter<ParkingOrder> {

    public PayAfterAdapter() {
    }

    @Override
    public PayAfterViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // A null parent yields no holder, because inflation needs the parent's context.
        if (parent == null) return null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_after_list, parent, false);
        return new PayAfterViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) return;

        if (holder instanceof PayAfterViewHolder) {

            PayAfterViewHolder payAfterViewHolder = (PayAfterViewHolder)holder;
            payAfterViewHolder.bind(items.get(position));
        }

    }

    public class PayAfterViewHolder extends RecyclerView.ViewHolder {

        public View colorView;//车牌颜色视图
        public TextView carNumberView;//车牌号部分
        public TextView streetNameView;//街道部分
        public TextView recordStatusView;//记录状态文本
        public TextView carInTimeDescView;
        public TextView carOutTimeDescView;
        public TextView payMoneyView;//支付金额部分

        public PayAfterViewHolder(View itemView){
            super(itemView);
            colorView = itemView.findViewById(R.id.v_color);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
            streetNameView = itemView.findViewById(R.id.tv_street_name);
            recordStatusView = itemView.findViewById(R.id.tv_record_status);
            carInTimeDescView = itemView.findViewById(R.id.tv_car_in_time_desc);
            carOutTimeDescView = itemView.findViewById(R.id.tv_car_out_time_desc);
            payMoneyView = itemView.findViewById(R.id.tv_pay_money);

        }

        public void bind(ParkingOrder payAfter){
            // A null order leaves the row's views as they were.
            if (payAfter == null) return;
            colorView.setBackgroundResource(StringUtils.plateColorDrawable(payAfter.getFreeMinutes()));
            carNumberView.setText(payAfter.getCarType());

            // StringUtils.joinWithBar combines the two values into the single street string that
            // is measured below.
            String streetStr = StringUtils.joinWithBar(payAfter.getEntryTime(), payAfter.getExitTime());
            RelativeLayout.LayoutParams carStreetView = (RelativeLayout.LayoutParams)streetNameView.getLayoutParams();
            // A null car type counts as length 0, so it always takes the inline branch, as does
            // any length other than 7 or 8.
            int carTypeLength = payAfter.getCarType() == null ? 0 : payAfter.getCarType().length();
            // a long street text goes onto its own line below the car number
            if ((carTypeLength == 7 && streetNameView.getPaint().measureText(streetStr) > 350f)
                || (carTypeLength == 8 && streetNameView.getPaint().measureText(streetStr) > 340f)) {
                // measureText gives the text width in pixels for the view's current paint. The
                // text moves below when it is wider than 350 px with a 7-character plate, or wider
                // than 340 px with an 8-character plate. For example, a 345 px text moves only
                // with an 8-character plate. Once below, it aligns left with the colour marker,
                // ends left of the pay amount, and gets a 10 dp top margin.
                carStreetView.addRule(RelativeLayout.ALIGN_LEFT, colorView.getId());
                carStreetView.addRule(RelativeLayout.BELOW, carNumberView.getId());
                carStreetView.addRule(RelativeLayout.LEFT_OF, payMoneyView.getId());
                // Passing 0 as the anchor clears a rule. Each branch therefore removes the other
                // branch's rules, which would otherwise remain on these recycled LayoutParams.
                carStreetView.addRule(RelativeLayout.RIGHT_OF, 0);
                carStreetView.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                carStreetView.setMargins(0, (int)DensityUtil.dpToPx(10), 0, 0);
            } else {
                carStreetView.addRule(RelativeLayout.ALIGN_LEFT, 0);
                carStreetView.addRule(RelativeLayout.BELOW, 0);
                carStreetView.addRule(RelativeLayout.LEFT_OF, 0);
                // Inline placement: right of the plate, bottom-aligned with it, with a 5 dp left
                // margin.
                carStreetView.addRule(RelativeLayout.RIGHT_OF, carNumberView.getId());
                carStreetView.addRule(RelativeLayout.ALIGN_BOTTOM, carNumberView.getId());
                carStreetView.setMargins((int)DensityUtil.dpToPx(5), 0, 0, 0);
            }

            streetNameView.setText(streetStr);

            // Setting the params again makes the view lay out with the changed rules.
            streetNameView.setLayoutParams(carStreetView);
            recordStatusView.setText(payAfter.getStatusText());
            carInTimeDescView.setText(payAfter.getRemark());
            carOutTimeDescView.setText(payAfter.getParkName());

            // The pay amount shows getStatus formatted as money with a currency symbol.
            payMoneyView.setText(StringUtils.formatMoneyWithSymbol(payAfter.getStatus()));

        }

    }
}
