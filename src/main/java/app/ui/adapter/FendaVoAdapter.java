/*
 * Backs a statistics list that reuses the item_motor_stats_list layout, inflating one
 * FendaVoHolder per row and filling it from the items list. Binding checks the position, the
 * holder type and a null row before touching any view.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.FendaVoResponse;

/**
 * One row per FendaVoResponse, showing the date, charge count and charge amount.
 */
public class FendaVoAdapter extends BaseListAdapter<FendaVoResponse> {
    @Override
    public FendaVoHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // With no parent there is nothing to inflate into, so null is returned.
        if (parent == null) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_motor_stats_list, parent, false);
        return new FendaVoHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions bind nothing.
        if (position < 0 || position >= items.size()) {
            return;
        }

        if (holder instanceof FendaVoHolder) {
            ((FendaVoHolder)holder).bind(items.get(position));
        }
    }

    public class FendaVoHolder extends RecyclerView.ViewHolder {

        public TextView dateView;
        public TextView chargeCountView;
        public TextView chargeMoneyView;

        public FendaVoHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_date);
            chargeCountView = itemView.findViewById(R.id.tv_charge_count);
            chargeMoneyView = itemView.findViewById(R.id.tv_charge_money);
        }

        public void bind(FendaVoResponse stats) {
            // A null row leaves a recycled holder showing its previous values.
            if (stats == null) return;

            dateView.setText(stats.getDate());
            // The count goes through String.valueOf so it is shown as a number, not looked up as a
            // string resource.
            chargeCountView.setText(String.valueOf(stats.getChargeCount()));
            // StringUtils.formatMoney formats the amount, the same way DayStatAdapter formats its
            // prices.
            chargeMoneyView.setText(StringUtils.formatMoney(stats.getChargeMoney()));
        }
    }
}
