/*
 * Binds UserInfo entries into rows of an arrears notice list, with two layouts chosen per entry by
 * its level. Level 2 hides the carport, entry-time and status views and shows the operation views
 * with the address text. Any other level shows carport and entry-time text and a status badge
 * whose colour and wording depend on whether the level is 0. The colour strip, plate number and
 * name description are filled for both layouts.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.UserInfo;
import app.util2.StringUtils;

import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 欠费通知列表适配器
 */
public class ArrearNoticeAdapter extends BaseListAdapter<UserInfo> {

    @Override
    public ArrearNoticeHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_arrear_notice_list,
                parent, false);
        return new ArrearNoticeHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside the list and holders of another type are skipped silently.
        if (position >= 0 && position < items.size()) {
            if (holder instanceof ArrearNoticeHolder) {
                ArrearNoticeHolder noticeHolder = (ArrearNoticeHolder) holder;
                noticeHolder.bind(items.get(position));
            }
        }
    }

    /**
     * 欠费通知列表的 ViewHolder
     */
    private class ArrearNoticeHolder extends RecyclerView.ViewHolder {

        private View colorView;
        private TextView carNumberView;
        private TextView carportNumberView;
        private TextView carInTimeView;
        private TextView nameDescView;
        private TextView statusView;
        private TextView operationView;
        private TextView operationDescView;

        /**
         * 欠费通知列表的 ViewHolder
         *
         * @param itemView 视图布局
         */
        ArrearNoticeHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.v_color);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
            carportNumberView = itemView.findViewById(R.id.tv_carport_number);
            carInTimeView = itemView.findViewById(R.id.tv_car_in_time);
            nameDescView = itemView.findViewById(R.id.tv_name_desc);
            statusView = itemView.findViewById(R.id.tv_status);
            operationView = itemView.findViewById(R.id.tv_operation);
            operationDescView = itemView.findViewById(R.id.tv_operation_desc);
        }

        /**
         * 绑定数据
         *
         * @param data 数据
         */
        void bind(UserInfo data) {
            // The score value is what selects the drawable for the colour strip.
            colorView.setBackgroundResource(StringUtils.plateColorDrawable(data.getScore()));
            carNumberView.setText(data.getPlateNo());
            // Both branches set visibility on all five toggled views, because a recycled holder
            // still carries the previous row's visibility.
            if (data.getLevel() == 2) {
                carportNumberView.setVisibility(View.GONE);
                carInTimeView.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                operationView.setVisibility(View.VISIBLE);
                operationDescView.setVisibility(View.VISIBLE);
                operationDescView.setText(data.getAddress());
            } else {
                carportNumberView.setVisibility(View.VISIBLE);
                carInTimeView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                operationView.setVisibility(View.GONE);
                operationDescView.setVisibility(View.GONE);
                // In this layout the owner name fills the carport view.
                carportNumberView.setText(data.getOwnerName());
                // The phone value is the text printed after the "驶入时间：" label.
                carInTimeView.setText(String.format(Locale.CHINA, "驶入时间：%s", data.getPhone()));
                // Level 0 gives an unselected badge, color_ff570c text and "待补齐"; any other level,
                // such as 1, gives a selected badge, color_19b955 text and "已补齐".
                statusView.setSelected(data.getLevel() != 0);
                statusView.setTextColor(itemView.getResources().getColor(data.getLevel() == 0 ?
                        R.color.color_ff570c : R.color.color_19b955));
                statusView.setText(data.getLevel() == 0 ? "待补齐" : "已补齐");
            }
            // The email value fills the name description for both layouts.
            nameDescView.setText(data.getEmail());
        }
    }

}
