/*
 * Lists OrderInfo records as work-order rows that can switch into a selection mode. When
 * selectable is on, each row shows a radio button; tapping it or the plate text flips the record's
 * selected flag, redraws that row and reports the new state and position to the CheckListener.
 * selectAll sets every record's flag at once and mirrors the chosen order ids into a set the
 * caller passes in. A row shows an image loaded from its remark field when that field is not
 * empty.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.OrderInfo;
import app.util2.StringUtils;
import g.a.a.a.g0.imageload.ImageLoader;

import java.util.Set;

import net.valvoro.parking.pos.chancheng.R;

public class WorkOrderAdapter extends BaseListAdapter<OrderInfo> {

    /**
     * Optional; the click handler checks it for null before calling it.
     */
    public CheckListener listener;
    public boolean selectable = false;

    /**
     * These static accessors read the adapter's fields; the inner holder calls them with
     * WorkOrderAdapter.this.
     */
    public static boolean isSelectable(WorkOrderAdapter adapter) {
        return adapter.selectable;
    }

    public static CheckListener getListener(WorkOrderAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Redraws everything so each bound row shows or hides its radio button at once.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }
    /**
     * Takes effect on the next click, with no redraw.
     */
    public void setListener(CheckListener listener) {
        this.listener = listener;
    }

    @Override
    public WorkOrderHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_order_list, parent, false);
        return new WorkOrderHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }

        if (holder instanceof WorkOrderHolder) {
            ((WorkOrderHolder)holder).bind(items.get(position), position);
        }
    }

    public class WorkOrderHolder extends RecyclerView.ViewHolder {

        public RadioButton replyButton;
        public TextView timeView;
        public TextView typeView;
        public TextView descView;
        public TextView carportDescView;
        public ImageView imageView;

        /**
         * Field initializers run before the constructor body, so this listener already exists when
         * the constructor attaches it. Only the reply button and the time view are routed to
         * onActionClick.
         */
        public View.OnClickListener clickListener = view -> {
            int id = view.getId();
            switch (id) {
                case R.id.rb_reply:
                case R.id.tv_work_order_time:
                    onActionClick(view);
                    break;
            }
        };

        public WorkOrderHolder(View itemView) {
            super(itemView);

            replyButton = itemView.findViewById(R.id.rb_reply);
            timeView = itemView.findViewById(R.id.tv_work_order_time);
            typeView = itemView.findViewById(R.id.tv_work_order_type);
            descView = itemView.findViewById(R.id.tv_work_order_desc_desc);
            carportDescView = itemView.findViewById(R.id.tv_carport_number_desc);
            imageView = itemView.findViewById(R.id.iv_img);

            replyButton.setOnClickListener(clickListener);
            timeView.setOnClickListener(clickListener);
        }

        public void bind(OrderInfo work, int position) {
            if (work == null) {
                return;
            }

            // The checked state is written from the record on every bind, so a recycled button
            // never keeps another row's tick.
            if (isSelectable(WorkOrderAdapter.this)) {
                replyButton.setVisibility(View.VISIBLE);
                if (work.isSelected()) {
                    replyButton.setChecked(true);
                } else {
                    replyButton.setChecked(false);
                }
            } else {
                replyButton.setVisibility(View.GONE);
            }

            // The view named for time shows the plate number and the description view shows the
            // start time. Each view is filled from the getter it is given here, not from what its
            // name suggests.
            timeView.setText(work.getPlateNo());
            typeView.setText(typeText(work.getStatus()));
            descView.setText(work.getStartTime());
            // The end time and pay amount are joined into one line by StringUtils.joinWithBar.
            carportDescView.setText(StringUtils.joinWithBar(work.getEndTime(), work.getPayAmount()));

            // The remark is used as the image source for ImageLoader; an empty or null remark
            // hides the image with GONE.
            if (TextUtils.isEmpty(work.getRemark())) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(itemView.getContext(), imageView, work.getRemark());
            }

            // the position is read back in the click handler
            replyButton.setTag(position);
            timeView.setTag(position);
        }

        public final void onActionClick(View view) {
            // Does nothing for a view whose tag is missing or is not an Integer.
            if (!(view.getTag() instanceof Integer)) {
                return;
            }
            Integer position = (Integer) view.getTag();
            // The flag is flipped on the record itself, not on the button, so it survives
            // rebinding; notifyItemChanged then redraws the button from that flag.
            OrderInfo work = getItem(position);
            work.toggleSelected();
            notifyItemChanged(position);

            // The listener gets the state after the toggle, together with the position read from
            // the tag.
            if (getListener(WorkOrderAdapter.this) != null) {
                getListener(WorkOrderAdapter.this).onCheckChanged(work.isSelected(), position);
            }
        }

        /**
         * Maps 1 to 待处理 (pending) and 2 to 已处理 (processed); every other status gives an empty
         * string.
         */
        public final String typeText(int status) {
            String result = "";
            switch (status) {
                case 1:
                    result = "待处理";
                    break;
                case 2:
                    result = "已处理";
                    break;
            }
            return result;
        }
    }

    public interface CheckListener {
        void onCheckChanged(boolean checked, int position);
    }

    /**
     * Deselecting empties selectSet first, so the set ends empty. Selecting adds every order id
     * without clearing, so ids already in the set stay and duplicates collapse. Example: selecting
     * items with ids A, B and C into an empty set leaves {A, B, C}.
     */
    public void selectAll(boolean selectAll, Set<String> selectSet) {
        if (!selectAll) {
            selectSet.clear();
        }
        for (int i = 0; i < items.size(); i ++) {
            OrderInfo item = items.get(i);
            item.setSelected(selectAll);
            if (selectAll) {
                selectSet.add(item.getOrderId());
            }
        }
        // Redraws all rows in one call instead of one call per item. The CheckListener is not
        // called from here.
        notifyItemRangeChanged(0, items.size());
    }
}
