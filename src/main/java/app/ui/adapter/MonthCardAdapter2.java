/*
 * Lists month-card purchases, one MonthCardItem per row. Each row shows the creation time, a
 * masked phone, the plate color bar and number, the card name with its detail, and the price with
 * a currency symbol. StringUtils formats the phone, money and plate color; the holder only places
 * the results.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.MonthCardItem;
import app.util2.StringUtils;

import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;

public class MonthCardAdapter2 extends BaseListAdapter<MonthCardItem> {
    @Override
    public MonthCardViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_month_card_list, parent, false);
        return new MonthCardViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }

        if (holder instanceof MonthCardViewHolder) {
            ((MonthCardViewHolder) holder).bind(items.get(position));
        }
    }

    public class MonthCardViewHolder extends RecyclerView.ViewHolder {
        public TextView createTime;
        public TextView phone;
        public View colorBar;
        public TextView carNumber;
        public TextView cardName;
        public TextView price;

        public MonthCardViewHolder(View itemView) {
            super(itemView);

            createTime = itemView.findViewById(R.id.tv_create_time);
            phone = itemView.findViewById(R.id.tv_phone);

            colorBar = itemView.findViewById(R.id.v_color);
            carNumber = itemView.findViewById(R.id.tv_car_number);
            cardName = itemView.findViewById(R.id.tv_month_card_name);
            price = itemView.findViewById(R.id.tv_price);
        }

        public void bind(MonthCardItem item) {
            createTime.setText(item.getCreateTime());
            // A null or empty phone shows "--" instead of going through maskPhone.
            String mask = TextUtils.isEmpty(item.getPhone()) ? "--" : StringUtils.maskPhone(item.getPhone());
            // The trailing " |" separates the phone from the next field in the row, and
            // Locale.CHINA fixes the formatting locale whatever the device setting.
            phone.setText(String.format(Locale.CHINA, "%s |", mask));

            colorBar.setBackgroundResource(StringUtils.plateColorDrawable(item.getPlateColor()));
            carNumber.setText(item.getCarNumber());
            // Name and detail are joined as "name | detail"; String.format prints a null part as
            // the text null.
            cardName.setText(String.format(Locale.CHINA, "%s | %s", item.getCardName(), item.getCardDetail()));
            price.setText(StringUtils.formatMoneyWithSymbol(item.getPrice()));
        }
    }
}
