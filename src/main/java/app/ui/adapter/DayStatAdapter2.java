/*
 * Lists daily statistics, one DayStatItem per row: its date, the bound-user count and two money
 * amounts formatted by StringUtils.formatMoney. The holder looks up its four TextViews once, and
 * bind only copies values onto them.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.DayStatItem;
import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

public class DayStatAdapter2 extends BaseListAdapter<DayStatItem> {
    @Override
    public DayStatViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Without a parent there is no Context to inflate with, so null is returned.
        if (parent == null) {
            return null;
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day_stat_list, parent, false);
        return new DayStatViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }

        if (holder instanceof DayStatViewHolder) {
            ((DayStatViewHolder) holder).bind(items.get(position));
        }
    }

    public class DayStatViewHolder extends RecyclerView.ViewHolder {
        public TextView statDate;
        public TextView bindUser;
        public TextView cardPrice;
        public TextView changePrice;

        public DayStatViewHolder(View itemView) {
            super(itemView);

            statDate = itemView.findViewById(R.id.tv_stat_date);
            bindUser = itemView.findViewById(R.id.tv_bind_user);
            cardPrice = itemView.findViewById(R.id.tv_card_price);
            changePrice = itemView.findViewById(R.id.tv_change_price);
        }

        public void bind(DayStatItem item) {
            // A null item leaves the row untouched, so it keeps its earlier content.
            if (item == null) {
                return;
            }

            statDate.setText(item.getStatDate());
            // String.valueOf is needed because TextView.setText(int) would treat the count as a
            // string resource id rather than as text.
            bindUser.setText(String.valueOf(item.getBindUserCount()));
            cardPrice.setText(StringUtils.formatMoney(item.getCardPrice()));
            changePrice.setText(StringUtils.formatMoney(item.getChangePrice()));
        }
    }
}
