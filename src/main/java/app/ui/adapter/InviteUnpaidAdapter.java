/*
 * Shows InviteUnpaidItem records as rows with creation time, phone, car number, order IDs and
 * price. Formatting is left to StringUtils: the phone goes through maskPhone, the order IDs
 * through truncate and the price through formatMoneyWithSymbol. The holder only copies the results
 * into its five text views.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.InviteUnpaidItem;
import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

public class InviteUnpaidAdapter extends BaseListAdapter<InviteUnpaidItem> {

    @Override
    public InviteUnpaidHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // With no parent given, no holder is created.
        if (parent == null) {
            return null;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_unpaid_list, parent, false);
        return new InviteUnpaidHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position < 0 && position >= items.size()) return;

        if (viewHolder instanceof InviteUnpaidHolder) {
            ((InviteUnpaidHolder) viewHolder).bind(items.get(position));
        }
    }

    public class InviteUnpaidHolder extends RecyclerView.ViewHolder {
        public TextView createTimeView;
        public TextView phoneView;
        public TextView carNumberView;
        public TextView orderIdsView;
        public TextView priceView;

        public InviteUnpaidHolder(View itemView) {
            super(itemView);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            phoneView = itemView.findViewById(R.id.tv_phone);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
            orderIdsView = itemView.findViewById(R.id.tv_order_ids);
            priceView = itemView.findViewById(R.id.tv_price);
        }

        public void bind(InviteUnpaidItem data) {
            createTimeView.setText(data.getCreateTime());
            // The raw phone value is never set directly; only the output of StringUtils.maskPhone
            // reaches the view.
            phoneView.setText(StringUtils.maskPhone(data.getPhone()));
            carNumberView.setText(data.getCarNumber());
            orderIdsView.setText(StringUtils.truncate(data.getOrderIds()));
            priceView.setText(StringUtils.formatMoneyWithSymbol(data.getPrice()));
        }
    }
}
