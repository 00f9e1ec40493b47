/*
 * Lists MotorOrderData payments. Each row shows a plate colour swatch, the plate number, a street,
 * a pay type, a creation time, and an amount formatted by StringUtils.formatMoneyWithSymbol.
 * Holders are inflated from item_motor_order_list and filled from the items list only for in-range
 * positions.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.MotorOrderData;
import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

public class MotorOrderAdapter extends BaseListAdapter<MotorOrderData> {

    @Override
    public MotorOrderHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // A null parent returns no holder instead of inflating.
        if (parent == null) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_motor_order_list, parent, false);
        return new MotorOrderHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions bind nothing.
        if (position < 0 || position >= items.size()) {
            return;
        }

        if (holder instanceof MotorOrderHolder) {
            ((MotorOrderHolder)holder).bind(items.get(position));
        }
    }

    public class MotorOrderHolder extends RecyclerView.ViewHolder {

        public View colorView;
        public TextView carNumber;
        public TextView streetName;
        public TextView payType;
        public TextView createTime;
        public TextView payMoney;

        public MotorOrderHolder(View itemView) {
            super(itemView);

            colorView = itemView.findViewById(R.id.v_color);
            carNumber = itemView.findViewById(R.id.tv_car_number);
            streetName = itemView.findViewById(R.id.tv_street_name);
            payType = itemView.findViewById(R.id.tv_pay_type);
            createTime = itemView.findViewById(R.id.tv_create_time_desc);
            payMoney = itemView.findViewById(R.id.tv_pay_money);
        }

        public void bind(MotorOrderData data) {
            // A null row is skipped, so a recycled holder keeps its earlier content.
            if (data == null) return;

            // StringUtils.plateColorDrawable picks the swatch drawable from the plate colour
            // value.
            colorView.setBackgroundResource(StringUtils.plateColorDrawable(data.getPlateColor()));
            // TextUtils.isEmpty is true for both null and "", so a missing car number shows "--"
            // and the cell is never blank.
            carNumber.setText(TextUtils.isEmpty(data.getCarNumber()) ? "--" : data.getCarNumber());
            streetName.setText(data.getStreetName());
            payType.setText(data.getPayType());
            createTime.setText(data.getCreateTime());
            payMoney.setText(StringUtils.formatMoneyWithSymbol(data.getPayMoney()));
        }
    }
}
