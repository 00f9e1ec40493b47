/*
 * Shows a close-order dialog where the user picks one of five reason labels, optionally types free
 * text, and hands the result to a CloseOrderListener. The constructor builds the frame and body,
 * bindViews wires every label to one shared click listener, and updateSelection keeps
 * selectedReason and the labels' selected states in step. A listener must be set with
 * setCallback(CloseOrderListener) first: without one, label taps and the confirm button do
 * nothing.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.parking.util.ToastUtil;

import net.valvoro.parking.pos.chancheng.R;

public class CloseOrderDialog extends BaseDialog {

    public CloseOrderListener listener;

    public TextView tvNotSureTime;
    public TextView tvNoCar;
    public TextView tvOtherType;
    public TextView tvErrorUnfix;
    public TextView tvOtherReason;
    public EditText etReason;

    /**
     * -1 means nothing is picked; otherwise the value is 0 to 4 in the order the labels are bound,
     * and 4 is the only value that sends etReason's text.
     */
    public int selectedReason = -1;

    public CloseOrderDialog(Context context) {
        super(context);
        initDialog(context);
    }

    public static CloseOrderDialog newInstance(Context context) {
        return new CloseOrderDialog(context);
    }

    public final void initDialog(Context context) {
        BaseBuilder builder = new BaseBuilder();
        builder.setTitle("关闭订单");
        builder.setLeftText("取消");
        builder.setRightText("确定");
        applyBuilder(builder);

        View body = LayoutInflater.from(context).inflate(R.layout.dialog_close_order, null);
        setBodyView(body);
        setSize(300, 400);
        // This two-argument overload is BaseDialog's. dialogCallback is already set here because
        // field initializers run before the rest of the constructor body.
        setCallback(dialogCallback, false);
        bindViews(body);
    }

    public void setCallback(CloseOrderListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化视图绑定
     */
    private void bindViews(View view) {
        // 找到所有类型的文本控件
        tvNotSureTime = view.findViewById(R.id.tv_not_sure_time);
        tvNoCar = view.findViewById(R.id.tv_no_car);
        tvOtherType = view.findViewById(R.id.tv_other_type);
        tvErrorUnfix = view.findViewById(R.id.tv_error_unfix);
        tvOtherReason = view.findViewById(R.id.tv_other_reason);

        etReason = view.findViewById(R.id.et_reason);

        // 设置点击事件
        tvNotSureTime.setOnClickListener(reasonClickListener);
        tvNoCar.setOnClickListener(reasonClickListener);
        tvOtherType.setOnClickListener(reasonClickListener);
        tvErrorUnfix.setOnClickListener(reasonClickListener);
        tvOtherReason.setOnClickListener(reasonClickListener);
    }

    /**
     * 统一的原因点击监听
     */
    public View.OnClickListener reasonClickListener = view -> {
        if (listener == null) {
            return;
        }
        // Each label id maps to a fixed index; for example, tapping tv_no_car calls
        // updateSelection(1). Any other id falls through with no change.
        switch (view.getId()) {
            case R.id.tv_not_sure_time:
                updateSelection(0);
                break;
            case R.id.tv_no_car:
                updateSelection(1);
                break;
            case R.id.tv_other_type:
                updateSelection(2);
                break;
            case R.id.tv_error_unfix:
                updateSelection(3);
                break;
            case R.id.tv_other_reason:
                updateSelection(4);
                break;
        }
    };

    /**
     * 更新选中状态
     *
     * @param position 视图位置 0-4
     */
    public final void updateSelection(int position) {
        // Every label is set on each call, so exactly one is selected for 0 to 4. Any other value
        // clears them all while still being stored.
        selectedReason = position;

        // 更新各个视图的选中状态
        tvNotSureTime.setSelected(position == 0);
        tvNoCar.setSelected(position == 1);
        tvOtherType.setSelected(position == 2);
        tvErrorUnfix.setSelected(position == 3);
        tvOtherReason.setSelected(position == 4);
    }


    /**
     * 对话框回调
     */
    public ButtonCallback dialogCallback = new ButtonCallback() {
        @Override
        public void onLeftClick() {
            dismiss();
        }

        @Override
        public void onRightClick(String inputText) {
            if (listener == null) {
                return;
            }
            if (selectedReason == -1) {
                ToastUtil.showToast("请选择关闭原因");
                return;
            }
            // The dialog closes before the listener runs, and only after a reason has passed the
            // check. With no reason, the toast shows and the dialog stays open.
            dismiss();

            // Reason 4 sends etReason's text, which may be empty. Every other reason sends "", so
            // text typed before switching away is dropped.
            if (selectedReason == 4) {
                listener.onConfirm(selectedReason, etReason.getText().toString());
            } else {
                listener.onConfirm(selectedReason, "");
            }
        }
    };

    public interface CloseOrderListener {
        void onConfirm(int reason, String reasonText);
    }

}
