/*
 * Lists count-card purchases, showing the creation time, the phone masked by
 * StringUtils.maskPhone, the card name and the price with a currency symbol. The holder looks up
 * its four views once, and bind only copies values onto them.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.NumCardItem;
import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

public class NumCardAdapter extends BaseListAdapter<NumCardItem> {
    @Override
    public NumCardViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_num_card_list, parent, false);
        return new NumCardViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }

        if (holder instanceof NumCardViewHolder) {
            ((NumCardViewHolder) holder).bind(items.get(position));
        }
    }

    public class NumCardViewHolder extends RecyclerView.ViewHolder {
        public TextView createTime;
        public TextView phone;
        public TextView cardName;
        public TextView price;

        public NumCardViewHolder(View itemView) {
            super(itemView);

            createTime = itemView.findViewById(R.id.tv_create_time);
            phone = itemView.findViewById(R.id.tv_phone);

            cardName = itemView.findViewById(R.id.tv_month_card_name);
            price = itemView.findViewById(R.id.tv_price);
        }

        public void bind(NumCardItem item) {
            createTime.setText(item.getCreateTime());
            // The phone is passed to maskPhone even when it is empty, so that method decides what
            // an empty phone displays.
            String mask = StringUtils.maskPhone(item.getPhone());
            phone.setText(mask);
            cardName.setText(item.getCardName());
            price.setText(StringUtils.formatMoneyWithSymbol(item.getPrice()));
        }
    }
}
