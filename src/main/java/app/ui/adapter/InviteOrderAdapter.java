/*
 * Shows orders created through invitations, one CreateOrderItem per RecyclerView row. The adapter
 * inflates the row into an InviteOrderViewHolder, which caches the time, plate swatch, plate
 * number and order-id views. On bind it shows the creation time and the plate. For an empty plate
 * it swaps in a fixed label and hides the swatch. The order ids are shown after
 * StringUtils.truncate.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.CreateOrderItem;
import app.util2.StringUtils;
import net.valvoro.parking.pos.chancheng.R;

public class InviteOrderAdapter extends BaseListAdapter<CreateOrderItem> {
    @Override
    public InviteOrderViewHolder createItemViewHolder(ViewGroup parent,
            int viewType) {
        // Without a parent there is no context for the inflater, so null is returned.
        if (parent == null) {
            return null;
        }
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_create_order_list, parent, false);
        InviteOrderViewHolder viewHolder = new InviteOrderViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        if (holder instanceof InviteOrderViewHolder) {
            ((InviteOrderViewHolder)holder).bind(items.get(position));
        }
    }

    public class InviteOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView createTimeView;
        public View colorView;
        public TextView carNumberView;
        public TextView orderIdsView;
        public InviteOrderViewHolder(View itemView) {
            super(itemView);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            colorView = itemView.findViewById(R.id.v_color);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
            orderIdsView = itemView.findViewById(R.id.tv_order_ids);
        }
        public void bind(CreateOrderItem model) {
            createTimeView.setText(model.getCreateTime());
            // An item with a null or empty plate has no colour to draw. The swatch is removed from
            // layout with GONE, and a fixed no-plate label is shown in place of the number.
            if (TextUtils.isEmpty(model.getPlateNumber())) {
                colorView.setVisibility(View.GONE);
                carNumberView.setText("无牌车");
            } else {
                // The swatch has to be made visible again on this branch, because a recycled
                // holder may last have shown a plateless row and would still be GONE.
                colorView.setVisibility(View.VISIBLE);
                colorView.setBackgroundResource(StringUtils.plateColorDrawable(model.getPlateColor()));
                carNumberView.setText(model.getPlateNumber());
            }
            // The order-id text is shortened by StringUtils.truncate before display, which keeps
            // long id lists inside the row.
            orderIdsView.setText(StringUtils.truncate(model.getOrderIds()));
        }
    }
}
