/*
 * Lists cleaning tasks from CleanTaskResponse objects. Each row shows the street name joined with
 * the park code, and one time value whose label depends on whether the task has been processed. It
 * also shows the task id after it passes through StringUtils.truncate.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.CleanTaskResponse;

public class CleanTaskAdapter extends BaseListAdapter<CleanTaskResponse> {
    @Override
    public CleanTaskViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean_task_list, parent, false);
        return new CleanTaskViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions leave the holder as it was.
        if (position < 0 || position >= items.size()) {
            return;
        }

        if (holder instanceof CleanTaskViewHolder) {
            CleanTaskResponse item = items.get(position);
            ((CleanTaskViewHolder) holder).bind(item);
        }
    }

    public class CleanTaskViewHolder extends RecyclerView.ViewHolder {
        public TextView streetName;
        public TextView timeLabel;
        public TextView timeValue;
        public TextView taskIdDesc;

        public CleanTaskViewHolder(View itemView) {
            super(itemView);
            streetName = itemView.findViewById(R.id.tv_street_name);
            timeLabel = itemView.findViewById(R.id.tv_create_time);
            timeValue = itemView.findViewById(R.id.tv_create_time_desc);
            taskIdDesc = itemView.findViewById(R.id.tv_task_id_desc);
        }

        public void bind(CleanTaskResponse item) {
            streetName.setText(StringUtils.joinWithBar(item.getStreetName(), item.getParkcode()));
            // Label and value are always set together, so a recycled row never pairs one task's
            // label with another's time. A null or empty process time shows the creation time;
            // otherwise the process time is shown.
            if (TextUtils.isEmpty(item.getProcessTime())) {
                timeLabel.setText("创建时间：");
                timeValue.setText(item.getCreateTime());
            } else {
                timeLabel.setText("处理时间：");
                timeValue.setText(item.getProcessTime());
            }
            taskIdDesc.setText(StringUtils.truncate(item.getId()));
        }
    }
}
