/*
 * Shows carport numbers as a single-choice list. Each row's TextView carries its position as a
 * tag, and tapping it toggles the adapter-wide selectedPosition and then redraws every row so the
 * selected state moves. One carport string can be disabled, which turns that row off the next time
 * it is bound. Callers read the choice back through getSelectedPosition and getCarportAt.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.valvoro.parking.pos.chancheng.R;

public class CarportAdapter extends BaseListAdapter<String> {
    /**
     * -1 means nothing is selected; bind and the click listener both read and write this shared
     * value.
     */
    public int selectedPosition = -1;
    public String disabledCarport;

    @Override
    public CarportViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carport_list, parent, false);
        return new CarportViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }

        if (holder instanceof CarportViewHolder) {
            String item = items.get(position);
            ((CarportViewHolder) holder).bind(item, position);
            holder.itemView.setTag(position);
        }
    }

    /**
     * Only stores the value; rows pick it up when they are next bound, so the caller refreshes the
     * list to see the change.
     */
    public void setDisabledCarport(String carport) {
        this.disabledCarport = carport;
    }

    public class CarportViewHolder extends RecyclerView.ViewHolder {
        public TextView carportNumber;

        public CarportViewHolder(View itemView) {
            super(itemView);
            carportNumber = itemView.findViewById(R.id.tv_carport_number);
            // clickListener is a field initializer, which Java runs right after super(itemView)
            // and before this line, so it is already set when attached here.
            carportNumber.setOnClickListener(clickListener);
        }

        public void bind(String item, int position) {
            carportNumber.setText(item);
            carportNumber.setSelected(position == selectedPosition);
            carportNumber.setTag(position);

            // A null disabledCarport matches no item, which leaves every row enabled; a disabled
            // view does not deliver taps, so that carport cannot be selected by touch.
            if (item.equals(disabledCarport)) {
                carportNumber.setEnabled(false);
            } else {
                carportNumber.setEnabled(true);
            }
        }

        // Tapping the selected carport again clears the selection
        public View.OnClickListener clickListener = view -> {
            if (view.getTag() instanceof Integer) {
                int position = (int) view.getTag();
                if (selectedPosition == position) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                // Up to two rows change (the old and the new selection), and a full refresh
                // rebinds both; e.g. with 2 selected, tapping 5 clears row 2 and marks row 5.
                notifyDataSetChanged();
            }
        };
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The carport number shown at position, or null when it is out of range.
     */
    public String getCarportAt(int position) {
        return getItem(position);
    }
}
