/*
 * Shows OrderInfo records as rows with the plate number, the note, and the end time joined with
 * the pay amount, plus an optional selection radio. The selectable flag controls the radio for
 * every row. Each row's selection state is kept on its OrderInfo. A click on the radio or the time
 * view reads the row position from the view's tag, which bind sets. It then toggles that item's
 * selection, redraws the row and reports the change to checkListener. setAllChecked sets every
 * item's flag at once and keeps a caller-supplied set of order ids in step.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.OrderInfo;
import app.util2.StringUtils;

import java.util.Set;

import net.valvoro.parking.pos.chancheng.R;

public class WorkOrderAdapter2 extends BaseListAdapter<OrderInfo> {
    /**
     * When false, bind hides the radio. Change it through setSelectable so that rows already on
     * screen are rebound.
     */
    public boolean selectable = false;
    public OnCheckChangeListener checkListener;

    public interface OnCheckChangeListener {
        void onCheckChanged(boolean isChecked, int position);
    }

    public void setCheckListener(OnCheckChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    public WorkOrderAdapter2() {
    }

    @Override
    public WorkOrderHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_image_consistent_list, parent, false);
        return new WorkOrderHolder(view);
    }

    public void setSelectable(boolean isSelectable){
        this.selectable = isSelectable;
        notifyDataSetChanged();
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Rejects positions outside mItems, such as position 5 in a five-item list, which would
        // otherwise make get throw.
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        if (viewHolder instanceof WorkOrderHolder) {
            WorkOrderHolder holder = (WorkOrderHolder) viewHolder;
            holder.bind(mItems.get(position), position);
        }
    }

    /**
     * With isChecked false, the set is emptied and every item is deselected. With true, every
     * item's id is added to whatever the set already holds, and the Set ignores duplicates.
     * orderIds must not be null.
     */
    public void setAllChecked(boolean isChecked,Set<String> orderIds){
        if (!isChecked){
            orderIds.clear();
        }
        for (int index=0; index<mItems.size(); index++){
            OrderInfo info = mItems.get(index);
            info.setSelected(isChecked);
            if (isChecked){
                orderIds.add(info.getOrderId());
            }
        }
        // Rebinds every row in one call, for example rows 0 to 9 in a ten-item list.
        notifyItemRangeChanged(0,mItems.size());
    }

    /**
     * Not static, so its click handling can reach the enclosing adapter's items, notify methods
     * and checkListener.
     */
    public class WorkOrderHolder extends RecyclerView.ViewHolder {
        public RadioButton replyRadio;
        public TextView workTimeView;
        public TextView workTypeView;
        public TextView carportNumberView;

        /**
         * Only the radio and the time view are registered with this listener, and both go through
         * onItemClicked.
         */
        public View.OnClickListener clickListener = v -> {
            switch (v.getId()) {
                case R.id.rb_reply:
                case R.id.tv_work_order_time:
                    onItemClicked(v);
                    break;
            }
        };

        public WorkOrderHolder(View itemView) {
            super(itemView);

            replyRadio = itemView.findViewById(R.id.rb_reply);
            workTimeView = itemView.findViewById(R.id.tv_work_order_time);
            workTypeView = itemView.findViewById(R.id.tv_work_order_type);
            carportNumberView = itemView.findViewById(R.id.tv_carport_number_desc);

            replyRadio.setOnClickListener(clickListener);
            workTimeView.setOnClickListener(clickListener);
        }

        public void bind(OrderInfo orderInfo, int position) {
            if (orderInfo == null) {
                return;
            }

            if (selectable) {
                replyRadio.setVisibility(View.VISIBLE);
                // Checked state is set in both branches because a recycled holder still carries
                // the previous row's state.
                if (orderInfo.isSelected()) {
                    replyRadio.setChecked(true);
                } else {
                    replyRadio.setChecked(false);
                }
            } else {
                replyRadio.setVisibility(View.GONE);
            }

            workTimeView.setText(orderInfo.getPlateNo());
            workTypeView.setText(orderInfo.getNote());
            carportNumberView.setText(StringUtils.joinWithBar(orderInfo.getEndTime(), orderInfo.getPayAmount()));

            // Each bind stores the current position as a tag, so a recycled view's clicks act on
            // the row it now shows.
            replyRadio.setTag(position);
            workTimeView.setTag(position);
        }

        public final void onItemClicked(View view) {
            // A view with no Integer tag has not been bound yet and is ignored.
            if (!(view.getTag() instanceof Integer)) {
                return;
            }
            Integer index = (Integer) view.getTag();
            OrderInfo info = getItem(index);
            // Only the item's own flag changes here. The order-id set given to setAllChecked is
            // not touched, so keeping it in step is left to checkListener.
            info.toggleSelected();
            notifyItemChanged(index);
            if (checkListener != null) {
                checkListener.onCheckChanged(info.isSelected(), index);
            }
        }
    }
}
