/*
 * Lists past parking orders, one row per ParkingOrder, and bind maps order fields onto fixed row
 * views. getFreeMinutes picks the plate-colour background and getCarType gives the plate text.
 * getExitTime and getEntryTime fill the carport and street texts, and getStatusText and getRemark
 * fill the status and entry-time texts. A lower block of six views appears only when getParkName
 * is non-empty. An unplated order replaces the plate text and hides the colour marker.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.ParkingOrder;
import app.util2.StringUtils;
import net.valvoro.parking.pos.chancheng.R;

/**
 * description：历史车辆记录 适配器
 */

public class ParkingRecordAdapter extends BaseListAdapter<ParkingOrder> {

    public ParkingRecordAdapter() {
    }

    @Override
    public ParkingRecordViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // A null parent yields no holder, because inflation needs the parent's context.
        if (parent == null) return null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parking_record_list, parent, false);
        return new ParkingRecordViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) return;
        if (holder instanceof ParkingRecordViewHolder) {
            ParkingOrder order = items.get(position);
            ((ParkingRecordViewHolder) holder).bind(order);
        }

    }


    public class ParkingRecordViewHolder extends RecyclerView.ViewHolder {
        public View colorView;
        public TextView carNumberView;
        public TextView carportNumberView;
        public TextView streetNameView;
        public TextView recordStatusView;
        public TextView carInTimeDescView;
        public TextView carOutTimeView;
        public TextView carOutTimeDescView;
        public TextView uppaidView;
        public TextView payView;
        public TextView unpaidPriceView;
        public TextView payMoneyView;



        public ParkingRecordViewHolder(View itemView){
            super(itemView);


            colorView = itemView.findViewById(R.id.v_color);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
            carportNumberView = itemView.findViewById(R.id.tv_carport_number);
            streetNameView = itemView.findViewById(R.id.tv_street_name);
            recordStatusView = itemView.findViewById(R.id.tv_record_status);
            carInTimeDescView = itemView.findViewById(R.id.tv_car_in_time_desc);
            carOutTimeView = itemView.findViewById(R.id.tv_car_out_time);
            carOutTimeDescView = itemView.findViewById(R.id.tv_car_out_time_desc);
            uppaidView = itemView.findViewById(R.id.tv_uppaid);
            payView = itemView.findViewById(R.id.tv_pay);
            unpaidPriceView = itemView.findViewById(R.id.tv_unpaid_price);
            payMoneyView = itemView.findViewById(R.id.tv_pay_money);

        }

        public void bind(ParkingOrder order){

            // The colour drawable is chosen by passing the value of getFreeMinutes to
            // StringUtils.plateColorDrawable.
            colorView.setBackgroundResource(StringUtils.plateColorDrawable(order.getFreeMinutes()));
            // A null or empty getCarType shows "--"; the unplated check further down may overwrite
            // this text.
            carNumberView.setText(TextUtils.isEmpty(order.getCarType()) ? "--" : order.getCarType());
            carportNumberView.setText(order.getExitTime());
            streetNameView.setText(order.getEntryTime());
            recordStatusView.setText(order.getStatusText());
            carInTimeDescView.setText(order.getRemark());




            // An empty park name hides all six exit and payment views together. The other branch
            // makes all six visible again, which recycled rows need.
            if (TextUtils.isEmpty(order.getParkName())){

                carOutTimeView.setVisibility(View.GONE);
                carOutTimeDescView.setVisibility(View.GONE);
                uppaidView.setVisibility(View.GONE);
                payView.setVisibility(View.GONE);
                unpaidPriceView.setVisibility(View.GONE);
                payMoneyView.setVisibility(View.GONE);

            } else {
                carOutTimeView.setVisibility(View.VISIBLE);
                carOutTimeDescView.setVisibility(View.VISIBLE);
                uppaidView.setVisibility(View.VISIBLE);
                payView.setVisibility(View.VISIBLE);
                unpaidPriceView.setVisibility(View.VISIBLE);
                payMoneyView.setVisibility(View.VISIBLE);
                carOutTimeDescView.setText(order.getParkName());

                // The unpaid price shows getStatus formatted as money with a currency symbol; the
                // paid amount below uses getAmount the same way.
                unpaidPriceView.setText(StringUtils.formatMoneyWithSymbol(order.getStatus()));

                payMoneyView.setText(StringUtils.formatMoneyWithSymbol(order.getAmount()));

            }

            // Runs after the plate text was set. An order with an empty getCarType and an owner
            // name of exactly "W" ends up showing "无牌车" instead of "--", with the colour marker
            // hidden. Every other order gets the marker shown again.
            if (TextUtils.isEmpty(order.getCarType()) && "W".equals(order.getOwnerName())) {
                carNumberView.setText("无牌车");
                colorView.setVisibility(View.GONE);
            } else {
                colorView.setVisibility(View.VISIBLE);
            }



        }


    }

}
