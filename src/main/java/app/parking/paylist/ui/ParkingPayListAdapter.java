/*
 * Renders ParkingOrder2 rows in a RecyclerView. The adapter inflates item_parking_pay_list for
 * each holder; on bind, the holder copies the plate, unpaid amounts, carport number and an unbind
 * marker into its five text views.
 */
package app.parking.paylist.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import g.a.a.a.base.BaseListAdapter;
import app.parking.data.ParkingOrder2;
import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

public class ParkingPayListAdapter extends BaseListAdapter<ParkingOrder2, ParkingPayListAdapter.ParkingPayViewHolder> {

    @Override
    public void onBindViewHolder(ParkingPayViewHolder holder, int position) {
        // The base bind runs first; a null item then skips filling the views, so a recycled holder
        // keeps what it last showed.
        super.onBindViewHolder(holder, position);
        final ParkingOrder2 order = getItem(position);
        if(order == null) return;
        holder.bindData(order);
    }

    @Override
    public ParkingPayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parking_pay_list, parent, false);
        return new ParkingPayViewHolder(view);
    }

    public static class ParkingPayViewHolder extends RecyclerView.ViewHolder {
        public final TextView unbindView;
        public final TextView carNumberView;
        public final TextView currentUnpayView;
        public final TextView historyUnpayView;
        public final TextView carportNumberView;

        public ParkingPayViewHolder(View itemView) {
            super(itemView);
            unbindView = itemView.findViewById(R.id.tv_unbind);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
            currentUnpayView = itemView.findViewById(R.id.tv_current_unpay);
            historyUnpayView = itemView.findViewById(R.id.tv_history_unpay);
            carportNumberView = itemView.findViewById(R.id.tv_carport_number);
        }

        public void bindData(ParkingOrder2 order) {
            carNumberView.setText(order.plateNumber);
            // Status 5 gets a fixed drawable; any other status is mapped by
            // StringUtils.plateColorDrawable.
            if (order.status == 5) {
                carNumberView.setBackgroundResource(R.drawable.yellow_green_block_bg_two_column);
            } else {
                carNumberView.setBackgroundResource(StringUtils.plateColorDrawable(order.status));
            }
            // Statuses 4 and 6 get dark text and all others white; the colour is set on every bind
            // because holders are reused.
            if (order.status == 4 || order.status == 6) {
                carNumberView.setTextColor(itemView.getResources().getColor(R.color.color_555555));
            } else {
                carNumberView.setTextColor(itemView.getResources().getColor(R.color.white));
            }

            // Both amounts pass through StringUtils.formatMoneyWithSymbol; these are the same
            // fields OrderSortViewModel sorts by.
            currentUnpayView.setText(StringUtils.formatMoneyWithSymbol(order.currentUnpay));

            historyUnpayView.setText(StringUtils.formatMoneyWithSymbol(order.historyUnpay));

            carportNumberView.setText(order.carportNumber);

            // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not
            // the order is unbindable.
            int visibility = order.unbindable ? View.VISIBLE : View.INVISIBLE;
            unbindView.setVisibility(visibility);
        }

    }
}
