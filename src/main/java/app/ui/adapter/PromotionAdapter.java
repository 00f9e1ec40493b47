/*
 * Shows PromotionItemResponse rows: a printed/waiting indicator from the status string, the
 * parking place code, a plate badge and nine flag views. The flags are reached by child indexes 0
 * to 8 of fbl_status, so the layout must hold at least nine children in that order. Each flag is
 * shown or hidden from one numeric field of the response. The badge takes the drawable from
 * StringUtils.plateColorDrawable, then adjusts the text colour and, for code 5, swaps the
 * background.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.PromotionItemResponse;

import app.util2.StringUtils;

public class PromotionAdapter extends BaseListAdapter<PromotionItemResponse> {

    @Override
    public PromotionHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // With no parent given, no holder is created.
        if (parent == null) {
            return null;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_list, parent, false);
        return new PromotionHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position < 0 && position >= items.size()) return;

        if (viewHolder instanceof PromotionHolder) {
            ((PromotionHolder) viewHolder).bind(items.get(position));
        }
    }

    public class PromotionHolder extends RecyclerView.ViewHolder {
        public ImageView printedIcon;
        public TextView carNumberView;
        public TextView waitingView;
        public TextView carportNumberView;
        public FlexboxLayout statusLayout;

        public PromotionHolder(View itemView) {
            super(itemView);
            printedIcon = itemView.findViewById(R.id.iv_printed);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
            waitingView = itemView.findViewById(R.id.tv_waiting);
            carportNumberView = itemView.findViewById(R.id.tv_carport_number);
            statusLayout = itemView.findViewById(R.id.fbl_status);
        }

        public void bind(PromotionItemResponse data) {
            // Status must be non-null, because a switch on a null String throws. "0" shows the
            // waiting view, "1" the printed icon and "2" neither. Any other value leaves both
            // views as the recycled holder had them.
            switch (data.getStatus()) {
                case "0":
                    printedIcon.setVisibility(View.INVISIBLE);
                    waitingView.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    printedIcon.setVisibility(View.VISIBLE);
                    waitingView.setVisibility(View.INVISIBLE);
                    break;
                case "2":
                    printedIcon.setVisibility(View.INVISIBLE);
                    waitingView.setVisibility(View.INVISIBLE);
                    break;
            }
            carportNumberView.setText(data.getParkplaceCode());

            // A verify flag of "W" shows the "无牌车" badge instead of the plate number.
            if ("W".equals(data.getVerifyFlag())) {
                carNumberView.setText("无牌车");
                carNumberView.setTextColor(itemView.getResources().getColor(R.color.white));
                carNumberView.setBackgroundResource(R.drawable.black_block_bg);
            } else {
                carNumberView.setText(data.getPlatenumberSystem());
                int plateColor = data.getPlateColor();
                applyPlateColor(plateColor);
            }
            // The binding and authentication flags appear when their field is 0, the others when
            // it is 1. With getPlateBind() 0 and getNewCar() 1, children 0 and 8 appear. INVISIBLE
            // keeps each hidden flag's space, so the others keep their places.
            statusLayout.getChildAt(0).setVisibility(data.getPlateBind() == 0 ? View.VISIBLE : View.INVISIBLE);
            statusLayout.getChildAt(1).setVisibility(data.getOutPlateBind() == 0 ? View.VISIBLE : View.INVISIBLE);
            statusLayout.getChildAt(2).setVisibility(1 == data.getArrears45() ? View.VISIBLE : View.INVISIBLE);
            statusLayout.getChildAt(3).setVisibility(1 == data.getMoreArrears() ? View.VISIBLE : View.INVISIBLE);
            statusLayout.getChildAt(4).setVisibility(1 == data.getPlateUnpaid() ? View.VISIBLE : View.INVISIBLE);
            statusLayout.getChildAt(5).setVisibility(1 == data.getNotVip() ? View.VISIBLE : View.INVISIBLE);
            statusLayout.getChildAt(6).setVisibility(1 == data.getCorpseCar() ? View.VISIBLE : View.INVISIBLE);
            statusLayout.getChildAt(7).setVisibility(data.getPlateAuthentication() == 0 ? View.VISIBLE : View.INVISIBLE);
            statusLayout.getChildAt(8).setVisibility(1 == data.getNewCar() ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Codes 4 and 6 get dark text and all others white. For code 5 the plateColorDrawable
         * background is then replaced by the two-column drawable, so the order of the two
         * background calls matters.
         */
        public final void applyPlateColor(int plateColor) {
            carNumberView.setBackgroundResource(StringUtils.plateColorDrawable(plateColor));
            if (plateColor == 4 || plateColor == 6) {
                carNumberView.setTextColor(itemView.getResources().getColor(R.color.color_555555));
            } else {
                carNumberView.setTextColor(itemView.getResources().getColor(R.color.white));
            }

            if (plateColor == 5) {
                carNumberView.setBackgroundResource(R.drawable.yellow_green_block_bg_two_column);
            }
        }
    }
}
