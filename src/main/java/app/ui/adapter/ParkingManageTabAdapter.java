/*
 * Shows a set of named tabs with counts, taken from NamedCount items. A negative count stands for
 * "not loaded" and prints nothing. resetCounts blanks every tab by setting each count to -1 and
 * rebinding, while refreshTabs and setSelectedTab only rebind after callers have changed the
 * items. Each row's selected state follows the item's enabled flag. keyword and highlightSelected
 * are plain fields set by callers; highlightSelected is passed to bind.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.parking.data.NamedCount;
import app.util2.StringUtils;
import net.valvoro.parking.pos.chancheng.R;

public class ParkingManageTabAdapter extends BaseListAdapter<NamedCount> {
    public String keyword;

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    public String getKeyword(){
        return keyword;
    }

    public void resetCounts() {
        // A null or empty list returns without notifying. setCount changes each NamedCount object
        // itself, and the full rebind then shows every count blank.
        List<NamedCount> items = getItems();
        if (items == null || items.isEmpty()) return;
        for (NamedCount item : items) {
            item.setCount(-1);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds the rows after the counts were changed in place.
     */
    public void refreshTabs() {
        notifyDataSetChanged();
    }

    /**
     * statusIndex is the toggled tab's index in the status labels. Only the configured tabs are
     * rows, so that index is no row position: every row is rebound to show the new states.
     */
    public void setSelectedTab(int statusIndex) {
        notifyDataSetChanged();
    }

    public boolean highlightSelected;

    public void setHighlightSelected(boolean highlightSelected){
        this.highlightSelected = highlightSelected;
    }

    @Override
    public ParkingManageTabViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_parking_manage_tab, parent, false);
        return new ParkingManageTabViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside 0 to size-1 bind nothing.
        if (position < 0 || position >= items.size()) return;
        if (holder instanceof ParkingManageTabViewHolder) {
            ((ParkingManageTabViewHolder) holder).bind(items.get(position), highlightSelected);
        }
    }

    public class ParkingManageTabViewHolder extends RecyclerView.ViewHolder {

        public TextView countView;

        public TextView titleView;

        public ParkingManageTabViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.tv_count);
            titleView = itemView.findViewById(R.id.tv_title);

        }

        /**
         * The selected state goes on the count view's parent container, mirroring isEnabled. That
         * parent must be a ViewGroup for the cast.
         */
        public void bind(NamedCount item, boolean highlightSelected) {

            ((ViewGroup)countView.getParent()).setSelected(item.isEnabled());

            // a negative count means "not loaded": show nothing
            if (item.getCount() < 0) {
                countView.setText("");
            }else {
                // Zero and positive counts are formatted by StringUtils.badgeCount.
                countView.setText(StringUtils.badgeCount(item.getCount()));
            }

            titleView.setText(item.getName());




        }
    }

}
