/*
 * Shows each BerthDataResponse as a row of eight numbers, one TextView per entry of its value
 * list. setItems replaces the whole backing list and redraws. sortByColumn reorders that same list
 * in place by one column and redraws, so later binds see the new order. Binding skips positions
 * outside the list and fills only holders created here.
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

public class BerthDataAdapter extends BaseRecyclerAdapter<BerthDataResponse, RecyclerView.ViewHolder> {

    /**
     * Clears first, so a null argument leaves an empty list rather than the old rows.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_berth_data_list, parent, false);
        return new BerthDataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // A position outside the current list binds nothing and leaves the holder as it was.
        if (position < 0 || position >= items.size()) {
            return;
        }

        if (holder instanceof BerthDataHolder) {
            ((BerthDataHolder) holder).bind(items.get(position));
        }
    }

    // Compares the given column of both rows; "up" sorts ascending, anything else descending
    public void sortByColumn(int columnIndex, String sortType, boolean isDesc) {
        // The comparator yields 0 when isDesc is false or when either row lacks the column, and
        // Collections.sort is stable, so such rows keep their order. Example: column 0 holding 3
        // and 5 with "up" gives 3 - 5 = -2, so the row with 3 comes first. Any other sortType
        // gives 2, so the row with 5 leads.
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

        // The whole list may have moved, so every row is redrawn rather than single items.
        notifyDataSetChanged();
    }

    public class BerthDataHolder extends RecyclerView.ViewHolder {

        public TextView data1;
        public TextView data2;
        public TextView data3;
        public TextView data4;
        public TextView data5;
        public TextView data6;
        public TextView data7;
        public TextView data8;

        public BerthDataHolder(View itemView) {
            super(itemView);
            data1 = itemView.findViewById(R.id.tv_berth_data_1);
            data2 = itemView.findViewById(R.id.tv_berth_data_2);
            data3 = itemView.findViewById(R.id.tv_berth_data_3);
            data4 = itemView.findViewById(R.id.tv_berth_data_4);
            data5 = itemView.findViewById(R.id.tv_berth_data_5);
            data6 = itemView.findViewById(R.id.tv_berth_data_6);
            data7 = itemView.findViewById(R.id.tv_berth_data_7);
            data8 = itemView.findViewById(R.id.tv_berth_data_8);
        }

        public void bind(BerthDataResponse berthDataResponse) {
            // Reads indices 0 to 7 without checking, so each value list needs at least eight
            // entries or get throws IndexOutOfBoundsException; a null entry prints as "null".
            List<Integer> values = berthDataResponse.getValue();
            data1.setText(String.valueOf(values.get(0)));
            data2.setText(String.valueOf(values.get(1)));
            data3.setText(String.valueOf(values.get(2)));
            data4.setText(String.valueOf(values.get(3)));
            data5.setText(String.valueOf(values.get(4)));
            data6.setText(String.valueOf(values.get(5)));
            data7.setText(String.valueOf(values.get(6)));
            data8.setText(String.valueOf(values.get(7)));
        }
    }
}
