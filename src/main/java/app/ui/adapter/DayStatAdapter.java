/*
 * Renders one DayStatData per row: the date, the bound-user count and two money amounts formatted
 * by StringUtils.formatMoney. Holders are inflated from item_day_stat_list and filled from the
 * items list for in-range positions only.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.DayStatData;
import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

public class DayStatAdapter extends BaseListAdapter<DayStatData> {

    @Override
    public DayStatHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // A null parent returns no holder instead of failing inside LayoutInflater.
        if (parent == null) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day_stat_list, parent, false);
        return new DayStatHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An out-of-range position leaves the holder unchanged.
        if (position < 0 || position >= items.size()) {
            return;
        }

        if (holder instanceof DayStatHolder) {
            ((DayStatHolder)holder).bind(items.get(position));
        }
    }

    public class DayStatHolder extends RecyclerView.ViewHolder {

        public TextView statDate;
        public TextView boundUsers;
        public TextView cardPrice;
        public TextView changePrice;

        public DayStatHolder(View itemView) {
            super(itemView);
            statDate = itemView.findViewById(R.id.tv_stat_date);
            boundUsers = itemView.findViewById(R.id.tv_bind_user);
            cardPrice = itemView.findViewById(R.id.tv_card_price);
            changePrice = itemView.findViewById(R.id.tv_change_price);
        }

        public void bind(DayStatData data) {
            // A null row is skipped, so a recycled holder keeps the text of whatever row it showed
            // before.
            if (data == null) return;

            statDate.setText(data.getStatDate());
            // String.valueOf turns the count into text, so setText shows the number instead of
            // treating the int as a string resource id.
            boundUsers.setText(String.valueOf(data.getBindUserCount()));
            cardPrice.setText(StringUtils.formatMoney(data.getCardPrice()));
            changePrice.setText(StringUtils.formatMoney(data.getChangePrice()));
        }
    }
}
