/*
 * Lists phone numbers entered for vehicles, one InputPhoneResponse per RecyclerView row. The
 * adapter inflates the row layout into an InputPhoneViewHolder, which finds the colour swatch,
 * plate, time and phone views once. On bind it writes the plate colour as a background drawable
 * and the plate number as plain text. The entry time and the masked phone each go behind a fixed
 * label.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import app.util2.StringUtils;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.InputPhoneResponse;

public class InputPhoneAdapter extends BaseListAdapter<InputPhoneResponse> {
    @Override
    public InputPhoneViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // There is no null check here, so the caller must pass a real parent whose context can
        // inflate the row.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_input_phone_list, parent, false);
        InputPhoneViewHolder viewHolder = new InputPhoneViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside the items list are ignored, so a stale position from a shrinking list
        // binds nothing and throws no exception.
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (holder instanceof InputPhoneViewHolder) {
            ((InputPhoneViewHolder) holder).bind(items.get(position));
        }
    }

    public class InputPhoneViewHolder extends RecyclerView.ViewHolder {
        public View colorView;
        public TextView carNumberView;
        public TextView createTimeView;
        public TextView phoneView;
        public InputPhoneViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.v_color);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            phoneView = itemView.findViewById(R.id.tv_phone);
        }
        public void bind(InputPhoneResponse item) {
            colorView.setBackgroundResource(StringUtils.plateColorDrawable(item.getPlateColor()));
            carNumberView.setText(item.getPlateNumber());
            // Locale.CHINA fixes the formatting locale, so the labelled text stays the same
            // whatever the device locale is.
            createTimeView.setText(String.format(Locale.CHINA, "录入时间：%s", item.getCreateTime()));
            // Only the phone number is masked; the labels around it stay fixed text.
            phoneView.setText(String.format(Locale.CHINA, "录入手机号：%s", StringUtils.maskPhone(item.getPhone())));
        }
    }
}
