/*
 * Lists OrderItem entries with single selection. selectedPosition holds the chosen row's adapter
 * position, or NO_POSITION when none is chosen. toggleSelection changes it and asks RecyclerView
 * to rebind the affected rows. bindItemViewHolder passes selectedPosition == position to the
 * holder, which sets the row's selected state for the layout to style. getSelectedItem returns the
 * chosen item, or null when nothing is selected or the list is empty.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.OrderItem;
import app.util2.StringUtils;

import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;

public class MonthCardAdapter extends BaseListAdapter<OrderItem> {

    /**
     * Starts as NO_POSITION, so a fresh adapter has nothing selected.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public OrderItem getSelectedItem() {
        if (selectedPosition == RecyclerView.NO_POSITION || items.size() == 0) {
            return null;
        }
        return items.get(selectedPosition);
    }

    /**
     * Tapping the selected row clears the selection and redraws only that row. Tapping another row
     * moves the selection and redraws both rows. Example: with 2 selected, toggleSelection(5)
     * makes selectedPosition 5 and notifies rows 2 and 5; calling toggleSelection(5) again makes
     * it NO_POSITION and notifies row 5.
     */
    public void toggleSelection(int adapterPosition) {
        int oldSelectedPosition = selectedPosition;
        if (oldSelectedPosition == adapterPosition) {
            selectedPosition = RecyclerView.NO_POSITION;
            notifyItemChanged(adapterPosition);
        } else {
            selectedPosition = adapterPosition;
            notifyItemChanged(oldSelectedPosition);
            notifyItemChanged(adapterPosition);
        }
    }

    @Override
    public MonthCardViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month_card_list, parent, false);
        return new MonthCardViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        if (holder instanceof MonthCardViewHolder) {
            ((MonthCardViewHolder) holder).bind(items.get(position), selectedPosition == position);
        }
    }

    public class MonthCardViewHolder extends RecyclerView.ViewHolder {
        public TextView durationText;
        public TextView descriptionText;
        public TextView priceText;

        public MonthCardViewHolder(View itemView) {
            super(itemView);
            durationText = itemView.findViewById(R.id.tv_duration);
            descriptionText = itemView.findViewById(R.id.tv_description);
            priceText = itemView.findViewById(R.id.tv_price);
        }

        public void bind(OrderItem response, boolean selected) {
            durationText.setText(response.getDuration());
            // The description is shown wrapped in parentheses, e.g. "(%s)" around getDescription.
            descriptionText.setText(String.format(Locale.CHINA, "(%s)", response.getDescription()));
            priceText.setText(StringUtils.formatMoneyWithSymbol(response.getPrice()));
            // Selected state is set on every bind, so a recycled row does not keep another item's
            // highlight.
            itemView.setSelected(selected);
        }

    }
}
