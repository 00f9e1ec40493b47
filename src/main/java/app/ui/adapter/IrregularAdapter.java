/*
 * Lists irregular parking records, showing the creation time, the street name joined with the park
 * code, the plate number and a plate-colored bar. The holder is a static nested class because bind
 * uses only the item and its own views, not adapter state.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.IrregularRecord;
import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

public class IrregularAdapter extends BaseListAdapter<IrregularRecord> {
    @Override
    public IrregularViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parking_irregular, parent, false);
        return new IrregularViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }

        if (holder instanceof IrregularViewHolder) {
            ((IrregularViewHolder) holder).bind(items.get(position));
        }
    }

    public static class IrregularViewHolder extends RecyclerView.ViewHolder {
        public TextView createTime;
        public TextView streetName;
        public View colorBar;
        public TextView carNumber;

        public IrregularViewHolder(View itemView) {
            super(itemView);

            createTime = itemView.findViewById(R.id.tv_create_time);

            streetName = itemView.findViewById(R.id.tv_street_name);

            colorBar = itemView.findViewById(R.id.v_car_number_color);
            carNumber = itemView.findViewById(R.id.tv_car_number);
        }

        public void bind(IrregularRecord item) {
            // bind has no null check, so every item in the list must be non-null.
            createTime.setText(item.getCreateTime());
            // A null or empty plate number is shown as a fixed placeholder text instead of a
            // blank.
            String number = TextUtils.isEmpty(item.getCarNumber()) ? "无牌车" : item.getCarNumber();
            carNumber.setText(number);
            streetName.setText(StringUtils.joinWithBar(item.getStreetName(), item.getParkCode()));
            // plateColorDrawable turns the record's plate color into a drawable resource for the
            // bar's background.
            colorBar.setBackgroundResource(StringUtils.plateColorDrawable(item.getPlateColor()));
        }
    }
}
