/*
 * Shows the title of each BerthDataResponse as a one-line row. It uses the same response type,
 * list replacement and column sort as BerthDataAdapter, so a title list and a data list given the
 * same rows in the same order and sorted with the same arguments stay row-aligned.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.pos.client.base.BaseRecyclerAdapter;

import java.util.Collections;
import java.util.List;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.BerthDataResponse;

public class BerthTitleAdapter extends BaseRecyclerAdapter<BerthDataResponse, RecyclerView.ViewHolder> {

    /**
     * A null list empties the adapter; the old rows are dropped either way.
     */
    public void setItems(List<BerthDataResponse> items) {
        this.items.clear();
        if (null != items) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_berth_title_list, parent, false);
        return new BerthTitleHolder(view);
    }

    // Compares the given column of both rows; "up" sorts ascending, anything else descending
    public void sortByColumn(int columnIndex, String sortType, boolean isDesc) {
        // Sorts by a numeric column even though only the title is shown, which keeps this list in
        // step with rows ordered on that column. Nothing moves when isDesc is false or when the
        // column index is past the end of either value list.
        Collections.sort(items, (response, t1) -> {
            List<Integer> v1 = response.getValue();
            List<Integer> v2 = t1.getValue();

            int result = 0;
            if (columnIndex < v1.size() && columnIndex < v2.size() && isDesc) {
                if ("up".equals(sortType)) {
                    result = v1.get(columnIndex) - v2.get(columnIndex);
                } else {
                    result = v2.get(columnIndex) - v1.get(columnIndex);
                }
            }

            return result;
        });

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Out-of-range positions bind nothing.
        if (position < 0 || position >= items.size()) {
            return;
        }

        if (holder instanceof BerthTitleHolder) {
            ((BerthTitleHolder) holder).bind(items.get(position));
        }
    }

    public class BerthTitleHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public BerthTitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_berth_title);
        }

        public void bind(BerthDataResponse berthDataResponse) {
            // The title is the only field this row displays.
            titleView.setText(berthDataResponse.getTitle());
        }
    }
}
