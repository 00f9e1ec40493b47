/*
 * Shows Coupon records as rows and marks with a check icon any row whose code equals the adapter's
 * selectedCode. The adapter passes selectedCode into each holder's bind. After setSelectedCode,
 * rows therefore change only when they are bound again.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.Coupon;

import net.valvoro.parking.pos.chancheng.R;

public class AccountCouponAdapter extends BaseListAdapter<Coupon> {
    /**
     * Code of the coupon to mark; null marks none.
     */
    public String selectedCode;

    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }

    @Override
    public AccountCouponHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_coupon_list, parent, false);
        return new AccountCouponHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Out-of-range positions are ignored before items.get is reached.
        if (position < 0 || position >= items.size()) return;

        if (viewHolder instanceof AccountCouponHolder) {
            ((AccountCouponHolder) viewHolder).bind(items.get(position), selectedCode);
        }
    }

    public class AccountCouponHolder extends RecyclerView.ViewHolder {
        public ImageView selectedIcon;
        public TextView couponTypeView;
        public TextView deadlineView;
        public TextView priceView;
        public TextView couponNameView;

        public AccountCouponHolder(View itemView) {
            super(itemView);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
            couponTypeView = itemView.findViewById(R.id.tv_coupon_type);
            deadlineView = itemView.findViewById(R.id.tv_deadline);
            priceView = itemView.findViewById(R.id.tv_price);
            couponNameView = itemView.findViewById(R.id.tv_coupon_name);
        }

        public void bind(Coupon data, String selectedCode) {
            couponTypeView.setText(data.getCouponType());
            deadlineView.setText(data.getDeadline());
            priceView.setText(data.getDescription());
            couponNameView.setText(data.getCouponName());

            // The match is by coupon code, not by position. With selectedCode "A1", only rows
            // whose getCode() equals "A1" show the icon, and several rows show it if codes repeat.
            // GONE hides the icon without keeping its space.
            if (selectedCode != null && selectedCode.equals(data.getCode())) {
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.GONE);
            }
        }
    }
}
