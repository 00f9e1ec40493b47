/*
 * Shows parking records awaiting a reply in a RecyclerView, where each row's radio button is bound
 * to the record's edited flag, which serves as its selection state. Tapping the radio button or
 * the plate number flips that flag, rebinds the row and reports the new state and position to a
 * ReplyCheckListener. selectAll sets the flag on every record at once, keeps a caller-owned set of
 * selected ids in step and returns the summed pay money. getSelected scans for the first flagged
 * record, and every method reads the base adapter's items list directly.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.EditableParkingRecord;
import app.util2.StringUtils;
import app.parking.util.DensityUtil;

import java.util.Set;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 全部回复列表适配器
 */
public class AllReplyAdapter extends BaseListAdapter<EditableParkingRecord> {

    /**
     * Receives check changes; while it is null, taps on a row are dropped entirely, so no flag is
     * toggled either.
     */
    private ReplyCheckListener listener;

    /**
     * 获取已选中的条目
     *
     * @return 已选中的回复记录数据
     */
    public EditableParkingRecord getSelected() {
        // Linear scan in list order, so when several records are flagged only the earliest one is
        // returned; an empty list or a list with no flagged record yields null.
        for (EditableParkingRecord item : items) {
            if (item.isEdited()) {
                return item;
            }
        }
        return null;
    }

    /**
     * 设置回复条目选中时的监听器
     *
     * @param listener 监听器
     */
    public void setListener(ReplyCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public AllReplyHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView, which
        // its layout manager requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_reply_list,
                parent, false);
        return new AllReplyHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        // Holders of any other type are left unbound.
        if (holder instanceof AllReplyHolder) {
            AllReplyHolder replyHolder = (AllReplyHolder) holder;
            replyHolder.bind(items.get(position), position);
        }
    }

    /**
     * 点击全选，取消全选以及统计总金额
     *
     * @param isChecked true表示全部选中
     * @param checkIds 选中的id集合
     * @return 统计出的总结单金额
     */
    public int selectAll(boolean isChecked, Set<String> checkIds) {
        // Example: selecting three records with pay money 100, 250 and 0 returns 350; deselecting
        // returns 0 because nothing is added.
        int checkedMoneySum = 0;
        // Only deselection empties the set; selecting adds to whatever ids it already holds, and
        // the set drops duplicate ids.
        if (!isChecked) {
            checkIds.clear();
        }
        for (int i = 0; i < items.size(); i++) {
            EditableParkingRecord item = items.get(i);
            item.setEdited(isChecked);
            if (isChecked) {
                checkIds.add(item.getId());
                checkedMoneySum += item.getPayMoney();
            }
        }
        // Rebinding every row is what makes the radio buttons show the new flags.
        notifyItemRangeChanged(0, items.size());
        return checkedMoneySum;
    }

    /**
     * 列表条目选中状态改变的事件
     */
    public interface ReplyCheckListener {
        /**
         * 已选取/取消
         *
         * @param isChecked true表示已选中
         * @param position  位置
         */
        void onCheckChanged(boolean isChecked, int position);
    }

    /**
     * 全部回复列表条目的 ViewHolder
     */
    private class AllReplyHolder extends RecyclerView.ViewHolder {

        private View colorView;
        private RadioButton radioButton;
        private TextView carNumberView;
        private TextView streetNameView;
        private TextView recordStatusView;
        private TextView carInTimeView;
        private TextView carOutTimeView;
        private TextView payMoneyView;

        /**
         * 全部回复列表条目的 ViewHolder
         *
         * @param itemView 视图布局
         */
        AllReplyHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.v_color);
            radioButton = itemView.findViewById(R.id.rb_reply);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
            streetNameView = itemView.findViewById(R.id.tv_street_name);
            recordStatusView = itemView.findViewById(R.id.tv_record_status);
            carInTimeView = itemView.findViewById(R.id.tv_car_in_time_desc);
            carOutTimeView = itemView.findViewById(R.id.tv_car_out_time_desc);
            payMoneyView = itemView.findViewById(R.id.tv_pay_money);
            // Both views share one listener and find their row through the position tag set in
            // bind.
            radioButton.setOnClickListener(clickListener);
            carNumberView.setOnClickListener(clickListener);
        }

        /**
         * 绑定数据
         *
         * @param data     数据
         * @param position 位置
         */
        void bind(EditableParkingRecord data, int position) {
            if (data == null) return;
            // The plate colour value picks the drawable for the colour strip.
            colorView.setBackgroundResource(StringUtils.plateColorDrawable(data.getPlateColor()));
            radioButton.setChecked(data.isEdited());
            carNumberView.setText(data.getPlateNumber());
            String streetName = StringUtils.joinWithBar(data.getStreetName(), data.getCarportNumber());
            // These params belong to a recycled holder and keep the rules of its previous bind, so
            // each branch below sets its own rules and also clears the other branch's rules.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) streetNameView.getLayoutParams();
            // 文字过长时换到车牌下方显示，否则显示在车牌右侧
            if (streetNameView.getPaint().measureText(streetName) > 350) {
                // Measured in pixels with the view's own paint: a width of 400 moves the text
                // below the plate, left-aligned with it and 10 dp lower; a width of 350 or less
                // keeps it beside the plate with a 5 dp gap.
                params.addRule(RelativeLayout.ALIGN_LEFT, carNumberView.getId());
                params.addRule(RelativeLayout.BELOW, carNumberView.getId());
                // A value of 0 removes a rule that an earlier bind may have set.
                params.addRule(RelativeLayout.RIGHT_OF, 0);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                params.setMargins(0, (int) DensityUtil.dpToPx(10), 0, 0);
            } else {
                params.addRule(RelativeLayout.ALIGN_LEFT, 0);
                params.addRule(RelativeLayout.BELOW, 0);
                params.addRule(RelativeLayout.RIGHT_OF, carNumberView.getId());
                params.addRule(RelativeLayout.ALIGN_BOTTOM, carNumberView.getId());
                params.setMargins((int) DensityUtil.dpToPx(5), 0, 0, 0);
            }
            streetNameView.setText(streetName);
            // Setting the params again makes the view request a new layout with the changed rules.
            streetNameView.setLayoutParams(params);
            recordStatusView.setText(data.getRecordStatus());
            carInTimeView.setText(data.getCarInTime());
            carOutTimeView.setText(data.getCarOutTime());
            payMoneyView.setText(StringUtils.formatMoneyWithSymbol(data.getPayMoney()));
            // The row position is stored as a tag so the shared click listener can find the
            // record.
            radioButton.setTag(position);
            carNumberView.setTag(position);
        }

        private View.OnClickListener clickListener = v -> {
            // With no listener the tap is dropped before any flag changes.
            if (listener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.rb_reply:
                case R.id.tv_car_number:
                    onItemClick(v);
                    break;
            }
        };

        private void onItemClick(View v) {
            // Views without an Integer tag have not been bound yet and are ignored.
            if (!(v.getTag() instanceof Integer)) {
                return;
            }
            Integer position = (Integer) v.getTag();
            EditableParkingRecord item = getItem(position);
            // The flag is flipped in the data first; notifyItemChanged then rebinds the row so the
            // radio button matches, and the listener is told the new value.
            item.toggleEdited();
            notifyItemChanged(position);
            if (listener != null) {
                listener.onCheckChanged(item.isEdited(), position);
            }
        }
    }

}
