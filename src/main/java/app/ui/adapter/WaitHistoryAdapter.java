/*
 * Lists WaitHistoryResponse records, each with a parking space code, a plate, an entry time, a
 * second time and a row of eight status flags. timeType is set from outside and decides which
 * label the second time gets. The adapter passes timeType into each bind because WaitHistoryHolder
 * is static and cannot read adapter fields. Each flag is toggled between VISIBLE and INVISIBLE per
 * record.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.StringUtils;

import com.google.android.flexbox.FlexboxLayout;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.network.model.responses.WaitHistoryResponse;

public class WaitHistoryAdapter extends BaseListAdapter<WaitHistoryResponse> {

    /**
     * Read only at bind time. setTimeType does not redraw, so rows already on screen keep their
     * label until they are bound again.
     */
    public int timeType;

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    @Override
    public WaitHistoryHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wait_history_list, parent, false);
        return new WaitHistoryHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions bind nothing.
        if (position < 0 || position >= items.size()) {
            return;
        }

        if (holder instanceof WaitHistoryHolder) {
            ((WaitHistoryHolder)holder).bind(items.get(position), timeType);
        }
    }

    public static class WaitHistoryHolder extends RecyclerView.ViewHolder {

        public TextView carportNumber;
        public View plateColorView;
        public TextView carNumber;
        public TextView carInTime;
        public TextView processTime;
        public TextView carOutTime;

        public FlexboxLayout statusFlags;

        public WaitHistoryHolder(View itemView) {
            super(itemView);

            carportNumber = itemView.findViewById(R.id.tv_carport_number);
            plateColorView = itemView.findViewById(R.id.v_color);
            carNumber = itemView.findViewById(R.id.tv_car_number);
            carInTime = itemView.findViewById(R.id.tv_car_in_time);
            processTime = itemView.findViewById(R.id.tv_process_time);
            carOutTime = itemView.findViewById(R.id.tv_car_out_time);
            statusFlags = itemView.findViewById(R.id.fbl_status);
        }

        public void bind(WaitHistoryResponse history, int timeType) {
            // StringUtils.plateColorDrawable picks the swatch drawable from the plate colour
            // value.
            plateColorView.setBackgroundResource(StringUtils.plateColorDrawable(history.getPlateColor()));

            // An empty system plate falls back to the no-plate label 无牌车 when the verify flag is
            // "W", and to "--" otherwise, null flag included.
            if (TextUtils.isEmpty(history.getPlatenumberSystem())) {
                if ("W".equals(history.getVerifyFlag())) {
                    carNumber.setText("无牌车");
                } else {
                    carNumber.setText("--");
                }
            } else {
                carNumber.setText(history.getPlatenumberSystem());
            }

            carportNumber.setText(history.getParkplaceCode());
            // The view named carOutTime receives the process time, while the view named
            // processTime receives only the label chosen below.
            carInTime.setText(history.getBeginTime());
            carOutTime.setText(history.getProcessTime());

            // Values 0, 1 and 2 give the labels 驶出时间 (drive-out time), 打印时间 (print time) and 忽略时间
            // (ignore time). Any other value sets nothing, so a recycled row keeps its previous
            // label.
            switch (timeType) {
                case 0:
                    processTime.setText("驶出时间");
                    break;
                case 1:
                    processTime.setText("打印时间");
                    break;
                case 2:
                    processTime.setText("忽略时间");
                    break;
            }

            // fbl_status must have at least eight children in this order. Children 0, 1 and 7 show
            // on a flag of 0 (not bound, not authenticated), children 2 to 6 on a flag of 1 (in that
            // category), as on the promotion desk. A hidden child is INVISIBLE, which keeps its
            // space so the remaining flags don't shift.
            statusFlags.getChildAt(0).setVisibility(history.getPlateBind() == 0 ? View.VISIBLE : View.INVISIBLE);
            statusFlags.getChildAt(1).setVisibility(history.getOutPlateBind() == 0 ? View.VISIBLE : View.INVISIBLE);
            statusFlags.getChildAt(2).setVisibility(history.getArrears45() == 1 ? View.VISIBLE : View.INVISIBLE);
            statusFlags.getChildAt(3).setVisibility(history.getMoreArrears() == 1 ? View.VISIBLE : View.INVISIBLE);
            statusFlags.getChildAt(4).setVisibility(history.getPlateUnpaid() == 1 ? View.VISIBLE : View.INVISIBLE);
            statusFlags.getChildAt(5).setVisibility(history.getNotVip() == 1 ? View.VISIBLE : View.INVISIBLE);
            statusFlags.getChildAt(6).setVisibility(history.getCorpseCar() == 1 ? View.VISIBLE : View.INVISIBLE);
            statusFlags.getChildAt(7).setVisibility(history.getPlateAuthentication() == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
