/*
 * Shows car-binding records as rows in a RecyclerView list, one CarBindItem per row.
 * createItemViewHolder inflates a row layout and wraps it in a CarBindViewHolder, which looks up
 * its four views once. bindItemViewHolder hands the item at the requested position to that
 * holder's bind method. The phone number is shown masked, and the plate colour is drawn as a
 * background drawable.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.CarBindItem;
import app.util2.StringUtils;
import net.valvoro.parking.pos.chancheng.R;

public class CarBindAdapter extends BaseListAdapter<CarBindItem> {
    @Override
    public CarBindViewHolder createItemViewHolder(ViewGroup parent,
            int viewType) {
        // A null parent gives no context to inflate from, so no holder is created and null is
        // returned.
        if (parent == null) {
            return null;
        }
        // Passing attachToRoot false lets the parent supply layout params, while RecyclerView
        // itself adds the row when it lays it out.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_car_bind_list, parent, false);
        CarBindViewHolder viewHolder = new CarBindViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        if (holder instanceof CarBindViewHolder) {
            ((CarBindViewHolder)holder).bind(items.get(position));
        }
    }

    public class CarBindViewHolder extends RecyclerView.ViewHolder {
        public TextView createTimeView;
        public TextView phoneView;
        public View colorView;
        public TextView carNumberView;
        public CarBindViewHolder(View itemView) {
            super(itemView);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            phoneView = itemView.findViewById(R.id.tv_phone);
            colorView = itemView.findViewById(R.id.v_color);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
        }
        /**
         * Every call sets all four views, so a recycled holder keeps nothing from the row it
         * showed before; StringUtils maps the plate colour value to a drawable resource id.
         */
        public void bind(CarBindItem model) {
            createTimeView.setText(model.getCreateTime());
            phoneView.setText(StringUtils.maskPhone(model.getPhone()));
            carNumberView.setText(model.getPlateNumber());
            colorView.setBackgroundResource(StringUtils.plateColorDrawable(model.getPlateColor()));
        }
    }
}
