/*
 * Lists group goal entries, one numbered row per GroupGoalListResponse. bindItemViewHolder checks
 * the position against items and passes both the entry and its position to bind. bind fills the
 * group name, day goal, in-time pay and rewards texts, and colours the pay text by the entry's
 * goal flag.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.GroupGoalListResponse;

public class GroupGoalAdapter extends BaseListAdapter<GroupGoalListResponse> {

    @Override
    public GroupGoalViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_goal_list, parent, false);
        return new GroupGoalViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside 0 to size-1 bind nothing.
        if (position < 0 || position >= items.size()) return;
        if (holder instanceof GroupGoalViewHolder) {
            ((GroupGoalViewHolder) holder).bind(items.get(position), position);
        }
    }

    public class GroupGoalViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public TextView groupNameView;
        public TextView todayGoalMoneyView;
        public TextView dayInTimePayView;
        public TextView dayInTimeBonusView;

        public GroupGoalViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.tv_index);
            groupNameView = itemView.findViewById(R.id.tv_street_name);
            todayGoalMoneyView = itemView.findViewById(R.id.tv_today_goal_money_desc);
            dayInTimePayView = itemView.findViewById(R.id.tv_day_in_time_pay_desc);
            dayInTimeBonusView = itemView.findViewById(R.id.tv_day_in_time_bonus_desc);
        }

        public void bind(GroupGoalListResponse item, int index) {
            // The displayed number is one-based: position 0 prints "1." and position 4 prints
            // "5.".
            indexView.setText(String.format(Locale.CHINA, "%d.", index+1));
            groupNameView.setText(item.getGroupName());
            todayGoalMoneyView.setText(item.getDayGoalMoney());
            dayInTimePayView.setText(item.getDayInTimePay());
            dayInTimeBonusView.setText(item.getDayRewards());
            // The in-time pay text is color_dd3635 when isInTimeLargeGoalFlag is true and
            // color_19b955 otherwise. Both branches set a colour, so a recycled row never keeps
            // the old one.
            dayInTimePayView.setTextColor(itemView.getResources().getColor(item.isInTimeLargeGoalFlag() ? R.color.color_dd3635 : R.color.color_19b955));
        }
    }

}
