/*
 * Shows PaymentInfo items as item_auto_pay_list rows in a RecyclerView. The base adapter holds
 * items and calls createItemViewHolder and bindItemViewHolder. Each row is filled by
 * AutoPayViewHolder.bind, which formats text with StringUtils helpers and Locale.CHINA.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.PaymentInfo;
import app.util2.StringUtils;

import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;

public class AutoPayAdapter extends BaseListAdapter<PaymentInfo> {

    @Override
    public AutoPayViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_pay_list, parent, false);
        return new AutoPayViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        if (holder instanceof AutoPayViewHolder) {
            ((AutoPayViewHolder) holder).bind(items.get(position));
        }
    }

    /**
     * Looks up the six row views once per inflated row, so rebinding a recycled row only sets
     * content.
     */
    public class AutoPayViewHolder extends RecyclerView.ViewHolder {
        public TextView createTimeText;
        public TextView phoneText;
        public View colorView;
        public TextView carNumberText;
        public TextView autoPayText;
        public TextView priceText;

        public AutoPayViewHolder(View itemView) {
            super(itemView);
            createTimeText = itemView.findViewById(R.id.tv_create_time);
            phoneText = itemView.findViewById(R.id.tv_phone);
            colorView = itemView.findViewById(R.id.v_color);
            carNumberText = itemView.findViewById(R.id.tv_car_number);
            autoPayText = itemView.findViewById(R.id.tv_auto_pay);
            priceText = itemView.findViewById(R.id.tv_price);
        }

        public void bind(PaymentInfo response) {
            createTimeText.setText(response.getId());
            // The phone value is masked by StringUtils.maskPhone, then gets a trailing " |"
            // separator.
            phoneText.setText(String.format(Locale.CHINA, "%s |", StringUtils.maskPhone(response.getTitle())));
            colorView.setBackgroundResource(StringUtils.plateColorDrawable(response.getType()));
            carNumberText.setText(response.getCode());
            // Produces "detail | amount" from getDetail and getSort formatted as money, with no
            // currency symbol.
            autoPayText.setText(String.format(Locale.CHINA, "%s | %s", response.getDetail(),
                    StringUtils.formatMoney(response.getSort())));
            // The price is shown only for a positive quantity; zero or a negative value hides it
            // with GONE. Both branches set visibility because a recycled holder keeps whatever
            // state the previous item left.
            if (response.getQuantity() > 0) {
                priceText.setVisibility(View.VISIBLE);
                priceText.setText(StringUtils.formatMoneyWithSymbol(response.getQuantity()));
            } else {
                priceText.setVisibility(View.GONE);
            }
        }
    }
}
