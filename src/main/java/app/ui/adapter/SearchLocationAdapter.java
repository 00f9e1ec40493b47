/*
 * Lists map search results (PoiInfo) with name and address, and shows a check icon on the row at
 * selectedPosition. setSelectedPosition refreshes only the old and the new row. setLocations
 * replaces the whole list and redraws every row, but keeps the selected index as it was.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;

import app.base.BaseRecyclerAdapter;

import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

public class SearchLocationAdapter extends BaseRecyclerAdapter<PoiInfo, SearchLocationAdapter.SearchLocationHolder> {
    /**
     * Index of the selected row; -1 means none.
     */
    public int selectedPosition = -1;

    /**
     * Copies the given results into the adapter's own list; null leaves it empty.
     */
    public void setLocations(List<PoiInfo> t) {
        this.items.clear();
        if (t != null) {
            this.items.addAll(t);
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        int previousPosition = this.selectedPosition;

        this.selectedPosition = selectedPosition;

        // Both rows are bound again, so the old one loses its icon and the new one gains it;
        // moving from 2 to 5 refreshes rows 2 and 5.
        notifyItemChanged(previousPosition);
        notifyItemChanged(this.selectedPosition);
    }

    @Override
    public SearchLocationHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_location_list, viewGroup, false);
        return new SearchLocationHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchLocationHolder viewHolder, int position) {
        // Positions outside the list are ignored before the base bind and items.get run.
        if (position < 0 || position >= items.size()) return;

        super.onBindViewHolder(viewHolder, position);
        // A row is selected only when its position equals selectedPosition exactly.
        viewHolder.bind(items.get(position), position == selectedPosition);
    }

    public static class SearchLocationHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView addressView;
        public ImageView selectedIcon;

        public SearchLocationHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_location_name);
            addressView = itemView.findViewById(R.id.tv_location_address);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
        }

        public void bind(PoiInfo data, boolean isSelected) {
            nameView.setText(data.getName());
            addressView.setText(data.getAddress());

            selectedIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }
    }
}
