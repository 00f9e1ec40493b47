/*
 * Lists charge records, one row per ChargeItem, showing a plate color bar, plate number, order
 * count, pay time and amount. createItemViewHolder inflates the row and caches its views in
 * ChargeViewHolder. bindItemViewHolder hands the item at the position to bind, which copies the
 * fields onto those views.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.ChargeItem;
import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

public class ChargeAdapter extends BaseListAdapter<ChargeItem> {
    @Override
    public ChargeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Without a parent there is no Context to inflate from, so no holder is made.
        if (parent == null) {
            return null;
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_charge_list, parent, false);
        return new ChargeViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }

        if (holder instanceof ChargeViewHolder) {
            ((ChargeViewHolder) holder).bind(items.get(position));
        }
    }

    public class ChargeViewHolder extends RecyclerView.ViewHolder {
        public View colorBar;
        public TextView carNumber;
        public TextView orderCount;
        public TextView payTimeDesc;
        public TextView payMoney;

        public ChargeViewHolder(View itemView) {
            super(itemView);

            colorBar = itemView.findViewById(R.id.v_color);
            carNumber = itemView.findViewById(R.id.tv_car_number);
            orderCount = itemView.findViewById(R.id.tv_order_count);
            payTimeDesc = itemView.findViewById(R.id.tv_pay_time_desc);
            payMoney = itemView.findViewById(R.id.tv_pay_money);
        }

        public void bind(ChargeItem item) {
            // A null item returns early, leaving the recycled row showing whatever it held before.
            if (item == null) {
                return;
            }

            // StringUtils maps the plate color to a drawable resource, which becomes the bar's
            // background.
            colorBar.setBackgroundResource(StringUtils.plateColorDrawable(item.getPlateColor()));
            carNumber.setText(item.getCarNumber());
            // %d needs an integral count, and the format uses the device's default locale; e.g. a
            // count of 3 prints 3 inside the fixed label.
            orderCount.setText(String.format("(共%d单)", item.getOrderCount()));
            payTimeDesc.setText(item.getPayTime());
            payMoney.setText(item.getPayMoney());
        }
    }
}
