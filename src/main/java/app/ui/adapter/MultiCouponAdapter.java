/*
 * Lets the user put coupons on several parking orders. Tapping a row's coupon block reports its
 * position through CouponSelectListener. The caller then picks a coupon and calls selectCoupon,
 * which moves that coupon off the row holding it before putting it on the chosen one. A row's
 * coupon id is read back from TicketInfo2.getPayStatus, which both bind and selectCoupon rely on.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.parking.data.TicketInfo2;
import app.util2.StringUtils;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.InfoBlock;

public class MultiCouponAdapter extends BaseListAdapter<TicketInfo2> {
    public CouponSelectListener listener;

    public void setListener(CouponSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public CouponViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_coupon_list, parent, false);
        return new CouponViewHolder(v);
    }

    @Override
    public List<TicketInfo2> getItems() {
        return items;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }

        if (holder instanceof CouponViewHolder) {
            ((CouponViewHolder) holder).bind(items.get(position), position);
        }
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView carInTimeDesc;
        public TextView durationDesc;
        public TextView priceView;
        public InfoBlock couponBlock;

        public CouponViewHolder(View itemView) {
            super(itemView);

            carInTimeDesc = itemView.findViewById(R.id.tv_car_in_time_desc);
            durationDesc = itemView.findViewById(R.id.tv_duration_desc);
            priceView = itemView.findViewById(R.id.tv_price);
            couponBlock = itemView.findViewById(R.id.ib_coupon);
        }

        public void bind(TicketInfo2 item, int position) {
            carInTimeDesc.setText(item.getCarType());
            durationDesc.setText(item.getOrderNo());
            priceView.setText(StringUtils.formatYuanWithUnit(item.getSeatCount()));
            // An empty payStatus means no coupon is on the row, and isChecked then picks between
            // the two prompts. Otherwise the block shows the coupon amount.
            if (TextUtils.isEmpty(item.getPayStatus())) {
                if (item.isChecked()) {
                    couponBlock.setDesc("请选择");
                } else {
                    couponBlock.setDesc("无可选");
                }
            } else {
                couponBlock.setDesc(StringUtils.formatYuanWithUnit(item.getPayAmount()));
            }
            // This position tag is what clickListener passes to onSelect; it is reset on every
            // bind so a recycled holder reports its current row.
            couponBlock.setTag(position);
            couponBlock.setOnClickListener(clickListener);
        }

        public View.OnClickListener clickListener = view -> {
            if (listener == null) {
                return;
            }

            // Only the coupon block triggers selection; the tag is the Integer set in bind, so the
            // cast unboxes it.
            if (view.equals(couponBlock)) {
                listener.onSelect((int) view.getTag());
            }
        };
    }

    /**
     * A null couponId (the picker's "取消选中") takes the coupon off the row, which stays selectable
     * as a released one. Reselecting a row that already holds the id releases it and then assigns
     * it again, so the end state is the same.
     */
    public void selectCoupon(int position, String couponId, int couponAmount) {
        if (position >= items.size()) {
            return;
        }

        // Release the coupon from the item that currently holds it
        int selectedPosition = -1;
        // Example: coupon "K" is on row 1 and selectCoupon(3, "K", 500) is called. The loop finds
        // row 1, which is released and redrawn, then row 3 takes "K" with 500 and is redrawn. A
        // null couponId skips the search entirely.
        for (int i = 0; i < items.size(); i++) {
            if (couponId != null && couponId.equals(items.get(i).getPayStatus())) {
                selectedPosition = i;
                break;
            }
        }

        if (selectedPosition > -1) {
            items.get(selectedPosition).updatePayment(null, 0, true);
            notifyItemChanged(selectedPosition);
        }

        // The last argument is true only for a null couponId, matching the release call above.
        items.get(position).updatePayment(couponId, couponAmount, couponId == null);
        notifyItemChanged(position);
    }

    public interface CouponSelectListener {
        void onSelect(int position);
    }
}
