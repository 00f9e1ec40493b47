/*
 * Shows PlateInfo tasks as rows and reports a tap on a row's handle button to an OnHandleListener,
 * passing the task's id. bind shows either the person and time details (status 1) or the handle
 * button, and in the button case stores the item id in the button's tag. The holder's click
 * listener reads that tag back and forwards it to the adapter's listener field. The listener is
 * read at click time, so setListener can be called before or after rows are bound.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.PlateInfo;
import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

public class TaskAdapter extends BaseListAdapter<PlateInfo> {

    /**
     * May stay null; handle clicks are then ignored.
     */
    public OnHandleListener listener;

    @Override
    public TaskViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assign_task_list, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        if (holder instanceof TaskViewHolder) {
            ((TaskViewHolder) holder).bind(items.get(position));
        }
    }

    public void setListener(OnHandleListener listener) {
        this.listener = listener;
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView createTimeText;
        public TextView streetNameText;
        public TextView carportNumberText;
        public TextView taskDescText;
        public TextView handlePersonText;
        public TextView handlePersonDescText;
        public TextView handleTimeText;
        public TextView handleTimeDescText;
        public TextView handleButton;

        /**
         * One listener per holder that dispatches on the clicked view's id; only tv_handle
         * triggers an action.
         */
        public View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.tv_handle:
                    onHandleClick(v);
                    break;

                default:
                    break;
            }
        };

        public TaskViewHolder(View itemView) {
            super(itemView);
            createTimeText = itemView.findViewById(R.id.tv_create_time);
            streetNameText = itemView.findViewById(R.id.tv_street_name_desc);
            carportNumberText = itemView.findViewById(R.id.tv_carport_number_desc);
            taskDescText = itemView.findViewById(R.id.tv_task_desc);
            handlePersonText = itemView.findViewById(R.id.tv_handle_person);
            handlePersonDescText = itemView.findViewById(R.id.tv_handle_person_desc);
            handleTimeText = itemView.findViewById(R.id.tv_handle_time);
            handleTimeDescText = itemView.findViewById(R.id.tv_handle_time_desc);
            handleButton = itemView.findViewById(R.id.tv_handle);

            // Attached once per holder rather than in bind, because the task id the click refers
            // to comes from the button's tag, which bind refreshes.
            handleButton.setOnClickListener(onClickListener);
        }

        public void bind(PlateInfo response) {
            // A null item returns early, leaving the row showing what it last displayed.
            if (response == null) {
                return;
            }

            createTimeText.setText(response.getVehicleType());
            streetNameText.setText(StringUtils.orDash(response.getName()));
            carportNumberText.setText(StringUtils.orDash(response.getRemark()));
            taskDescText.setText(response.getPhone());

            // Status 1 hides the handle button and shows the person and time rows, filled from
            // getPlate and getCardNo. Any other status shows the button and hides those four
            // views. Every visibility is set in both branches because recycled rows keep their
            // last state.
            if (response.getStatus() == 1) {
                handleButton.setVisibility(View.GONE);
                handlePersonText.setVisibility(View.VISIBLE);
                handlePersonDescText.setVisibility(View.VISIBLE);
                handleTimeText.setVisibility(View.VISIBLE);
                handleTimeDescText.setVisibility(View.VISIBLE);
                handlePersonDescText.setText(response.getPlate());
                handleTimeDescText.setText(response.getCardNo());
            } else {
                handleButton.setVisibility(View.VISIBLE);
                handlePersonText.setVisibility(View.GONE);
                handlePersonDescText.setVisibility(View.GONE);
                handleTimeText.setVisibility(View.GONE);
                handleTimeDescText.setVisibility(View.GONE);
                // The id reaches onHandleClick through this tag. The button is visible only in
                // this branch, so it can be clicked only after a bind has set the tag.
                handleButton.setTag(response.getId());
            }
        }

        public final void onHandleClick(View view) {
            // A tag that is not a String, including null, is ignored, and so is a click when no
            // listener is registered.
            if (!(view.getTag() instanceof String)) {
                return;
            }
            if (listener != null) {
                listener.onHandle((String) view.getTag());
            }
        }
    }

    /**
     * Callback that receives the id of the task whose handle button was tapped.
     */
    public interface OnHandleListener {
        void onHandle(String id);
    }
}
