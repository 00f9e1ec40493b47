/*
 * Lists parking records to choose from for printing invoices, one InvoiceItem per RecyclerView
 * row. createItemViewHolder inflates the row into an InvoiceViewHolder that caches five views, and
 * bindItemViewHolder forwards the positioned item. Each bind writes the creation time, the plate
 * colour swatch and the car number. It also writes a district and street line joined by a vertical
 * bar, and the order ids.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import app.parking.data.InvoiceItem;
import app.util2.StringUtils;
import net.valvoro.parking.pos.chancheng.R;

public class PrintInvoiceAdapter extends BaseListAdapter<InvoiceItem> {
    @Override
    public InvoiceViewHolder createItemViewHolder(ViewGroup parent,
            int viewType) {
        // A null parent returns a null holder because no inflater context is available.
        if (parent == null) {
            return null;
        }
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_print_invoice_list, parent, false);
        InvoiceViewHolder viewHolder = new InvoiceViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        if (holder instanceof InvoiceViewHolder) {
            ((InvoiceViewHolder)holder).bind(items.get(position));
        }
    }

    public class InvoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView createTimeView;
        public View colorView;
        public TextView carNumberView;
        public TextView streetNameView;
        public TextView orderIdsView;
        public InvoiceViewHolder(View itemView) {
            super(itemView);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            colorView = itemView.findViewById(R.id.v_color);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
            streetNameView = itemView.findViewById(R.id.tv_street_name_desc);
            orderIdsView = itemView.findViewById(R.id.tv_order_ids);
        }
        /**
         * All five views are set on every bind, so a recycled holder keeps nothing from a previous
         * invoice row.
         */
        public void bind(InvoiceItem model) {
            createTimeView.setText(model.getCreateTime());
            colorView.setBackgroundResource(StringUtils.plateColorDrawable(model.getPlateColor()));
            carNumberView.setText(model.getCarNumber());
            // District and street are joined as "district | street". A null from either getter
            // appears as the text "null", which is how String.format prints null.
            streetNameView.setText(String.format(Locale.CHINA, "%s | %s", model.getDistrictName(), model.getStreetName()));
            // The order ids are shown in full, not passed through StringUtils.truncate.
            orderIdsView.setText(model.getOrderIds());
        }
    }
}
