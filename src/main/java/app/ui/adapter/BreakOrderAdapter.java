/*
 * Lists VehicleInfo2 records as order rows, each with a colour swatch, plate text, a joined second
 * line, an entry-time line and a status label. The two overridden hooks inflate
 * item_break_order_list and fill a BreakOrderHolder from the items list, and only in-range
 * positions are bound.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.VehicleInfo2;
import app.util2.StringUtils;

import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;

public class BreakOrderAdapter extends BaseListAdapter<VehicleInfo2> {

    @Override
    public BreakOrderHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_break_order_list, parent, false);
        return new BreakOrderHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside items bind nothing.
        if (position < 0 || position >= items.size()) {
            return;
        }

        if (holder instanceof BreakOrderHolder) {
            ((BreakOrderHolder)holder).bind(items.get(position));
        }
    }

    public class BreakOrderHolder extends RecyclerView.ViewHolder {

        public TextView createTimeView;
        public View colorView;
        public TextView carNumber;
        public TextView streetName;
        public TextView inTimeView;
        public TextView statusView;

        public BreakOrderHolder(View itemView) {
            super(itemView);

            createTimeView = itemView.findViewById(R.id.tv_create_time);
            colorView = itemView.findViewById(R.id.v_car_number_color);
            carNumber = itemView.findViewById(R.id.tv_car_number);
            streetName = itemView.findViewById(R.id.tv_street_name);
            inTimeView = itemView.findViewById(R.id.tv_car_in_time);
            statusView = itemView.findViewById(R.id.tv_status);
        }

        public void bind(VehicleInfo2 vehicleInfo) {
            // The view named for creation time shows the lot id. Each view is filled from the
            // getter it is given here, not from what its name suggests.
            createTimeView.setText(vehicleInfo.getLotId());
            // StringUtils.plateColorDrawable picks the swatch drawable from the space count value.
            colorView.setBackgroundResource(StringUtils.plateColorDrawable(vehicleInfo.getSpaceCount()));

            // With no plate, a trade number of "W" shows the unplated-vehicle label 无牌车. Any other
            // value, null included, shows "--".
            if (TextUtils.isEmpty(vehicleInfo.getPlateNo())) {
                if ("W".equals(vehicleInfo.getTradeNo())) {
                    carNumber.setText("无牌车");
                } else {
                    carNumber.setText("--");
                }
            } else {
                carNumber.setText(vehicleInfo.getPlateNo());
            }

            // StringUtils.joinWithBar joins car type and start time into one line.
            streetName.setText(StringUtils.joinWithBar(vehicleInfo.getCarType(), vehicleInfo.getStartTime()));
            // The end time is shown after the fixed 车入时间 (vehicle-in time) prefix, and
            // Locale.CHINA fixes the formatting locale.
            inTimeView.setText(String.format(Locale.CHINA, "车入时间：%s", vehicleInfo.getEndTime()));
            statusView.setText(vehicleInfo.getStatusText());
        }
    }
}
