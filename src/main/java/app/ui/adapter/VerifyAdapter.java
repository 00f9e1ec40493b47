/*
 * Lists parking orders for verification. The adapter-wide flag verified switches every row between
 * a pending state with a verify button and a result state. showCarportResult additionally shows
 * the carport result in the result state. Each bind stores its ParkingDetail as the row's tag, so
 * the shared click listener can hand the right item to VerifyListener.onVerify; findNext lets a
 * caller step to the following order.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.ParkingDetail;
import app.util2.StringUtils;
import g.a.a.a.g0.imageload.ImageLoader;

import net.valvoro.parking.pos.chancheng.R;

public class VerifyAdapter extends BaseListAdapter<ParkingDetail> {
    public interface VerifyListener {
        void onVerify(ParkingDetail parkingDetail);
    }

    public VerifyListener listener;
    /**
     * Applies to all rows at once, not per item.
     */
    public boolean verified = false;
    /**
     * Passed into each bind and read only when verified is true.
     */
    public boolean showCarportResult;

    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public VerifyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_verify_list, parent, false);
        return new VerifyViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        if (holder instanceof VerifyViewHolder) {
            ((VerifyViewHolder) holder).bind(items.get(position), showCarportResult);
        }
    }

    public class VerifyViewHolder extends RecyclerView.ViewHolder {
        public View colorBar;
        public TextView verifyStatus;
        public TextView streetName;
        public TextView carportNumber;
        public TextView carNumber;
        public TextView orderStatus;
        public TextView verifyTime;
        public TextView verifyTimeDesc;

        public ImageView image;
        public TextView verifyButton;

        public RelativeLayout resultLayout;
        public TextView carNumberResultDesc;
        public TextView carportNumberResult;
        public TextView carportNumberResultDesc;

        public VerifyViewHolder(View itemView) {
            super(itemView);

            colorBar = itemView.findViewById(R.id.v_color);
            verifyStatus = itemView.findViewById(R.id.tv_verify_status);

            streetName = itemView.findViewById(R.id.tv_street_name);
            carportNumber = itemView.findViewById(R.id.tv_carport_number);
            carNumber = itemView.findViewById(R.id.tv_car_number);
            orderStatus = itemView.findViewById(R.id.tv_order_status);
            verifyTime = itemView.findViewById(R.id.tv_verify_time);
            verifyTimeDesc = itemView.findViewById(R.id.tv_verify_time_desc);

            image = itemView.findViewById(R.id.iv_img);
            verifyButton = itemView.findViewById(R.id.tv_verify);

            resultLayout = itemView.findViewById(R.id.rl_verify_result);
            carNumberResultDesc = itemView.findViewById(R.id.tv_car_number_result_desc);
            carportNumberResult = itemView.findViewById(R.id.tv_carport_number_result);
            carportNumberResultDesc = itemView.findViewById(R.id.tv_carport_number_result_desc);

            // clickListener is a field initializer, run after super(itemView) and before this
            // body, so it is set when attached here.
            this.image.setOnClickListener(clickListener);
            verifyButton.setOnClickListener(clickListener);
        }

        public void bind(ParkingDetail item, boolean showCarportResult) {
            if (item == null) {
                return;
            }

            // The row is filled from ParkingDetail getters as mapped here; the bar's background
            // comes from StringUtils.plateColorDrawable applied to getTotalCount.
            colorBar.setBackgroundResource(StringUtils.plateColorDrawable(item.getTotalCount()));
            streetName.setText(item.getExitGate());
            carportNumber.setText(item.getPlateNo());
            carNumber.setText(item.getCarType());
            orderStatus.setText(item.getStatusText());
            verifyTimeDesc.setText(item.getEntryTime());

            // Only the first exit photo is loaded; with none the image is hidden, and a hidden
            // view also takes no taps.
            if (item.getExitPhotos().size() > 0) {
                image.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(itemView.getContext(), image, item.getExitPhotos().get(0));
            } else {
                image.setVisibility(View.GONE);
            }

            // Each branch sets the visibility of both the result layout and the button, so a
            // recycled row never shows both states.
            if (!verified) {
                verifyStatus.setText("待核验");
                resultLayout.setVisibility(View.GONE);
                verifyButton.setVisibility(View.VISIBLE);
            } else {
                verifyStatus.setText("已核验");
                resultLayout.setVisibility(View.VISIBLE);
                verifyButton.setVisibility(View.GONE);

                carNumberResultDesc.setText(item.getRemark());
                carportNumberResultDesc.setText(item.getTradeNo());

                // Only the exact string "Y" gives the first color; anything else, including null,
                // gives the other.
                if ("Y".equals(item.getEntryGate())) {
                    carNumberResultDesc.setTextColor(itemView.getResources().getColor(R.color.color_19b955));
                } else {
                    carNumberResultDesc.setTextColor(itemView.getResources().getColor(R.color.color_ff5555));
                }

                // Visibility is set in both branches, so a recycled row does not keep the carport
                // result from an earlier binding.
                if (showCarportResult) {
                    carportNumberResult.setVisibility(View.VISIBLE);
                    carportNumberResultDesc.setVisibility(View.VISIBLE);
                    if ("Y".equals(item.getRefundNo())) {
                        carportNumberResultDesc.setTextColor(itemView.getResources().getColor(R.color.color_19b955));
                    } else {
                        carportNumberResultDesc.setTextColor(itemView.getResources().getColor(R.color.color_ff5555));
                    }
                } else {
                    carportNumberResult.setVisibility(View.GONE);
                    carportNumberResultDesc.setVisibility(View.GONE);
                }
            }

            // The time label follows the same flag as the status, while the value shown is
            // getEntryTime in both states.
            if (verified) {
                verifyTime.setText("核验时间");
            } else {
                verifyTime.setText("车入时间");
            }

            // Set last, after all views are filled; the click listener reads this tag, so a holder
            // that has not yet been bound ignores taps.
            itemView.setTag(item);
        }

        public View.OnClickListener clickListener = view -> {
            if (listener == null) {
                return;
            }

            ParkingDetail detail = (ParkingDetail) itemView.getTag();
            if (detail == null) {
                return;
            }

            // Both the image and the verify button lead to the same callback.
            switch (view.getId()) {
                case R.id.tv_verify:
                case R.id.iv_img:
                    listener.onVerify(detail);
                    break;
            }
        };
    }

    // Returns the item after the one with the given id, or null if there is none
    public ParkingDetail findNext(String detailId) {
        // Example: with ids [a, b, c], "b" stops at 1 and returns c, while "c" stops at 2, steps
        // to 3 and returns null. An id that is not found leaves position at items.size(), so the
        // step past the end also returns null.
        int position = 0;
        while (position < items.size()) {
            if (items.get(position).getId().equals(detailId)) {
                break;
            }
            position++;
        }

        position++;
        if (position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    /**
     * Neither setter refreshes the list, and rows change only when rebound, so callers notify the
     * adapter after changing either flag.
     */
    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setShowCarportResult(boolean showCarportResult) {
        this.showCarportResult = showCarportResult;
    }
}
