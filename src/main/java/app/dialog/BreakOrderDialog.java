/*
 * Lets the user pick one break-order reason from a list. The constructor builds one tappable
 * TextView per ReasonItem inside ll_reason, each tagged with the item's code. reasonClickListener
 * keeps at most one item selected and records its text and code in selectedReason and
 * selectedReasonCode. Confirm checks that a reason is chosen, closes the dialog and passes both
 * values to BreakCallback.onSubmit, while cancel only closes.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.parking.util.DensityUtil;
import app.parking.util.ToastUtil;
import app.parking.data.ReasonItem;

import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 断单原因提示框
 */

public class BreakOrderDialog extends BaseDialog {

    public LinearLayout reasonLayout;
    public BreakCallback breakCallback;

    public String selectedReason;
    public String selectedReasonCode;

    /**
     * reasons is iterated directly, so it must be non-null. An empty list shows no items, and
     * confirm then always shows the toast.
     */
    public BreakOrderDialog(Context context, List<ReasonItem> reasons) {
        super(context);
        initDialog(context, reasons);
    }

    public static BreakOrderDialog create (Context context, List<ReasonItem> reasons) {
        return new BreakOrderDialog(context, reasons);
    }

    public final void initDialog(Context context, List<ReasonItem> reasons) {
        final BaseBuilder builder = new BaseBuilder();
        builder.setTitle("断单原因");
        builder.setLeftText("取消");
        builder.setRightText("确定");


        applyBuilder(builder);
        View bodyView = LayoutInflater.from(context).inflate(R.layout.dialog_break_order, null);
        setBodyView(bodyView);
        // WRAP_CONTENT is negative, so setSize passes it through and the height follows the number
        // of reasons.
        setSize(300, LinearLayout.LayoutParams.WRAP_CONTENT);

        // false leaves closing to dialogCallback, so a confirm without a reason keeps the dialog
        // open.
        setCallback(dialogCallback, false);

        initReasonViews(bodyView, reasons);
    }

    /**
     * This overload takes a BreakCallback and is separate from the base
     * setCallback(ButtonCallback), which stays bound to dialogCallback.
     */
    public void setCallback(BreakCallback breakCallback) {
        this.breakCallback = breakCallback;
    }


    /**
     * 初始化原因选项
     */
    public final void initReasonViews(View bodyView, List<ReasonItem> reasons) {
        reasonLayout = bodyView.findViewById(R.id.ll_reason);
        // Clears any children declared in the layout, so ll_reason holds only the generated reason
        // items.
        reasonLayout.removeAllViews();
        for (ReasonItem reason : reasons) {
            addReasonItem(reason);
        }
    }

    public final void addReasonItem(ReasonItem reason) {
        TextView reasonItem = new TextView(getContext());
        reasonItem.setTextSize(16.0f);
        reasonItem.setTextColor(getContext().getResources().getColor(R.color.white));
        reasonItem.setText(reason.getName());
        reasonItem.setBackgroundResource(R.drawable.fault_reason_bg);
        reasonItem.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)DensityUtil.dpToPx(30));
        itemParams.setMargins(0, (int)DensityUtil.dpToPx(5), 0, 0);
        reasonItem.setLayoutParams(itemParams);
        reasonItem.setOnClickListener(reasonClickListener);
        // The listener casts the tag back to String, so getCode must return a String.
        reasonItem.setTag(reason.getCode());

        reasonLayout.addView(reasonItem);
    }

    public ButtonCallback dialogCallback = new ButtonCallback() {
        @Override
        public void onLeftClick() {
            dismiss();
        }

        @Override
        public void onRightClick(String s) {
            // When breakCallback is null, confirm does nothing and the dialog stays open.
            if (breakCallback == null) {
                return;
            }

            if (TextUtils.isEmpty(selectedReason)) {
                ToastUtil.showToast("请选择断单原因");
                return;
            }
            // Dismisses before notifying, so onSubmit runs after the dialog has begun closing.
            dismiss();
            breakCallback.onSubmit(selectedReason, selectedReasonCode);
        }
    };

    /**
     * 原因按钮监听器
     */
    public View.OnClickListener reasonClickListener = v -> {
        // Example with items A, B and C: tap B and B is selected; tap A and A is selected while B
        // is cleared; tap A again and nothing is selected and both values are cleared.
        if (v instanceof TextView) {
            if (v.isSelected()) {
                selectedReason = "";
                selectedReasonCode = "";
                v.setSelected(false);
            } else {
                // The stored reason is the trimmed display text, not the name as it came from the
                // ReasonItem.
                selectedReason = ((TextView) v).getText().toString().trim();
                selectedReasonCode = (String) v.getTag();
                for (int i = 0; i < reasonLayout.getChildCount(); i++) {
                    if (v.equals(reasonLayout.getChildAt(i))) {
                        reasonLayout.getChildAt(i).setSelected(true);
                    } else {
                        reasonLayout.getChildAt(i).setSelected(false);
                    }
                }

            }
        }
    };

    /**
     * 回调
     */
    public interface BreakCallback {
        void onSubmit(String reason, String code);
    }

}
