/*
 * Binds LeaveReason entries into rows of a temporary-leave record list, each showing the creation
 * time, the reason text and the leave duration in minutes. Rows are filled only for positions
 * inside the list and for holders of its own type.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.LeaveReason;

import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 临时离岗记录列表适配器
 */
public class TempLeaveAdapter extends BaseListAdapter<LeaveReason> {

    @Override
    public TempLeaveHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating without attaching leaves placing the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_temp_leave_list,
                parent, false);
        return new TempLeaveHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= 0 && position < items.size()) {
            if (holder instanceof TempLeaveHolder) {
                TempLeaveHolder leaveHolder = (TempLeaveHolder) holder;
                leaveHolder.bind(items.get(position));
            }
        }
    }

    /**
     * 临时离岗记录列表条目的 ViewHolder
     */
    private class TempLeaveHolder extends RecyclerView.ViewHolder {

        private TextView createTimeView;
        private TextView reasonView;
        private TextView durationView;

        /**
         * 临时离岗记录列表条目的 ViewHolder
         *
         * @param itemView 视图布局
         */
        TempLeaveHolder(View itemView) {
            super(itemView);
            createTimeView = itemView.findViewById(R.id.tv_create_time_desc);
            reasonView = itemView.findViewById(R.id.tv_reason_desc);
            durationView = itemView.findViewById(R.id.tv_duration_desc);
        }

        /**
         * 绑定数据
         *
         * @param data 数据
         */
        void bind(LeaveReason data) {
            // Every view is set on each bind, so a recycled row shows no text from its previous
            // record.
            createTimeView.setText(data.getCreateTime());
            reasonView.setText(data.getReason());
            // The duration is printed as a whole number followed by "分钟", so 15 becomes "15分钟";
            // the %d format needs an integer type from getDuration.
            durationView.setText(String.format(Locale.CHINA, "%d分钟", data.getDuration()));
        }
    }

}
