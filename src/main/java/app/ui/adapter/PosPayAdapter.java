/*
 * Lists POS payment records, one PosPayItem per RecyclerView row. The adapter inflates each row
 * into a PayViewHolder that caches the account, time, money and car-number views. It then copies
 * the item at the bound position into them. Only the money is formatted, through
 * StringUtils.formatYuanWithUnit; the other fields are shown as they are.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.PosPayItem;
import app.util2.StringUtils;
import net.valvoro.parking.pos.chancheng.R;

public class PosPayAdapter extends BaseListAdapter<PosPayItem> {

    @Override
    public PayViewHolder createItemViewHolder(ViewGroup parent,
                                              int viewType) {
        // There is no null check on parent here, so a real parent is required.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pos_pay_list, parent, false);
        PayViewHolder viewHolder = new PayViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions bind nothing and throw no exception.
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (holder instanceof PayViewHolder) {
            ((PayViewHolder) holder).bind(items.get(position));
        }
    }

    public class PayViewHolder extends RecyclerView.ViewHolder {
        public TextView accountView;
        public TextView timeView;
        public TextView moneyView;
        public TextView carNumberView;

        public PayViewHolder(View itemView) {
            super(itemView);
            accountView = itemView.findViewById(R.id.tv_account);
            timeView = itemView.findViewById(R.id.tv_time);
            moneyView = itemView.findViewById(R.id.tv_money);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
        }

        public void bind(PosPayItem item) {
            accountView.setText(item.getAccount());
            timeView.setText(item.getTime());
            // The amount goes through formatYuanWithUnit, so the view shows the formatted value
            // with its unit rather than the raw number.
            moneyView.setText(StringUtils.formatYuanWithUnit(item.getMoney()));
            carNumberView.setText(item.getCarNumber());
        }
    }
}
