/*
 * Lists parking records flagged as possibly wrong berths, each showing a create time, a carport
 * number and a plate badge whose look depends on recognition state, plate type and plate colour.
 * Every bound row keeps its record id as the item view's tag. Tapping the clear view passes that
 * id to OnClearErrorListener, and removeByTag can then drop the row by the same id.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.ParkingRecord3;
import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 可能错误泊位列表适配器
 */
public class MaybeErrorBerthAdapter extends BaseListAdapter<ParkingRecord3> {

    /**
     * While null, taps on the clear view do nothing.
     */
    private OnClearErrorListener listener;

    /**
     * 设置 清除错误条目点击事件的监听
     *
     * @param listener 监听
     */
    public void setListener(OnClearErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public MaybeErrorBerthHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maybe_error_berth_list,
                parent, false);
        return new MaybeErrorBerthHolder(view);
    }

    /**
     * 按标识移除条目
     *
     * @param id 条目标识
     * @return 移除的位置；标识为空时返回 -1，未找到时返回列表长度
     */
    public int removeByTag(String id) {
        // Null or empty ids are rejected before the scan.
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        int i;
        // Only the first record with a matching id is removed, so later duplicates remain.
        // Example: with ids a, b, c, "b" removes index 1 and returns 1, while "z" removes nothing
        // and returns 3.
        for (i = 0; i < items.size(); i++) {
            if (id.equals(items.get(i).getId())) {
                items.remove(i);
                // Notifying the removed index right after the list change keeps RecyclerView's
                // positions in step with items.
                notifyItemRemoved(i);
                break;
            }
        }
        return i;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        if (holder instanceof MaybeErrorBerthHolder) {
            MaybeErrorBerthHolder berthHolder = (MaybeErrorBerthHolder) holder;
            berthHolder.bind(items.get(position));
        }
    }

    /**
     * 可能错误泊位列表条目的监听
     */
    public interface OnClearErrorListener {
        /**
         * 点击 "清除" 的事件
         *
         * @param tag 条目标识
         */
        void onClearError(String tag);
    }

    /**
     * 可能错误泊位列表条目的 ViewHolder
     */
    private class MaybeErrorBerthHolder extends RecyclerView.ViewHolder {

        private TextView createTimeView;
        private ImageView emptyIcon;
        private TextView carportNumberView;
        private TextView carNumberView;
        private TextView clearErrorView;

        /**
         * 可能错误泊位列表条目的 ViewHolder
         *
         * @param itemView 视图布局
         */
        MaybeErrorBerthHolder(View itemView) {
            super(itemView);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            emptyIcon = itemView.findViewById(R.id.iv_empty);
            carportNumberView = itemView.findViewById(R.id.tv_carport_number);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
            clearErrorView = itemView.findViewById(R.id.tv_clear_error);
            clearErrorView.setOnClickListener(clearClickListener);
        }

        /**
         * 绑定数据
         *
         * @param data 数据
         */
        void bind(ParkingRecord3 data) {
            if (data == null) return;
            createTimeView.setText(data.getCreateTime());
            carportNumberView.setText(data.getCarportNumber());
            String plateNo = data.getPlateNumber();
            // State 0 shows "未识别" in white on a red block, state 1 shows the plate in its colour,
            // and any other value hides the text and shows the empty icon.
            switch (data.getRecognizeState()) {
                case 0:
                    carNumberView.setVisibility(View.VISIBLE);
                    emptyIcon.setVisibility(View.INVISIBLE);
                    carNumberView.setText("未识别");
                    carNumberView.setTextColor(itemView.getResources().getColor(R.color.white));
                    carNumberView.setBackgroundResource(R.drawable.red_block_bg);
                    break;
                case 1:
                    carNumberView.setVisibility(View.VISIBLE);
                    emptyIcon.setVisibility(View.INVISIBLE);
                    carNumberView.setText(plateNo);
                    applyPlateColor(data.getPlateColor());
                    break;
                default:
                    carNumberView.setVisibility(View.INVISIBLE);
                    emptyIcon.setVisibility(View.VISIBLE);
                    break;
            }
            // Checked after the state switch, so an empty plate number with plate type "W" always
            // ends as the "无牌车" badge on a dotted block, whatever the recognition state was.
            if (TextUtils.isEmpty(plateNo) && "W".equals(data.getPlateType())) {
                carNumberView.setVisibility(View.VISIBLE);
                emptyIcon.setVisibility(View.INVISIBLE);
                carNumberView.setText("无牌车");
                carNumberView.setTextColor(itemView.getResources().getColor(R.color.color_555555));
                carNumberView.setBackgroundResource(R.drawable.dot_block_bg);
            }
            // Stored on the item view so the clear listener reads the id of the record currently
            // bound to this recycled row.
            itemView.setTag(data.getId());
        }

        private View.OnClickListener clearClickListener = v -> {
            if (listener == null) {
                return;
            }
            // The tag is null until the first bind; a tap is ignored then.
            String tag = (String) itemView.getTag();
            if (tag == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.tv_clear_error:
                    listener.onClearError(tag);
                    break;
            }
        };

        /**
         * The drawable for the type is set first and type 5 then replaces it with the two-column
         * yellow-green block; types 4 and 6 get color_555555 text, all other types white text.
         */
        private void applyPlateColor(int type) {
            carNumberView.setBackgroundResource(StringUtils.plateColorDrawable(type));
            if (type == 4 || type == 6) {
                carNumberView.setTextColor(itemView.getResources().getColor(R.color.color_555555));
            } else {
                carNumberView.setTextColor(itemView.getResources().getColor(R.color.white));
            }
            if (type == 5) {
                carNumberView.setBackgroundResource(R.drawable.yellow_green_block_bg_two_column);
            }
        }
    }

}
