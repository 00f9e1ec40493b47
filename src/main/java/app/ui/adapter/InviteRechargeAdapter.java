/*
 * Lists top-up records from invitations, one RechargeItem per RecyclerView row. Each row is
 * inflated into a RechargeViewHolder holding the time, phone and price views. The item at the
 * bound position is copied into those views. The phone is masked, and the price is formatted with
 * a currency symbol.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.RechargeItem;
import app.util2.StringUtils;
import net.valvoro.parking.pos.chancheng.R;

public class InviteRechargeAdapter extends BaseListAdapter<RechargeItem> {
    @Override
    public RechargeViewHolder createItemViewHolder(ViewGroup parent,
            int viewType) {
        // A null parent leaves nothing to inflate against, so no holder is made.
        if (parent == null) {
            return null;
        }
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_recharge_list, parent, false);
        RechargeViewHolder viewHolder = new RechargeViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        if (holder instanceof RechargeViewHolder) {
            ((RechargeViewHolder)holder).bind(items.get(position));
        }
    }

    public class RechargeViewHolder extends RecyclerView.ViewHolder {
        public TextView createTimeView;
        public TextView phoneView;
        public TextView priceView;
        public RechargeViewHolder(View itemView) {
            super(itemView);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            phoneView = itemView.findViewById(R.id.tv_phone);
            priceView = itemView.findViewById(R.id.tv_price);
        }
        /**
         * All three views are set on each bind, so a reused holder carries over no text from an
         * earlier row.
         */
        public void bind(RechargeItem model) {
            createTimeView.setText(model.getCreateTime());
            phoneView.setText(StringUtils.maskPhone(model.getPhone()));
            // The raw price is passed to formatMoneyWithSymbol, so the view shows the formatted
            // amount with its symbol rather than the raw value.
            priceView.setText(StringUtils.formatMoneyWithSymbol(model.getPrice()));
        }
    }
}
