/*
 * Shows a cancel dialog with a text field. setupDialog sets the title and two buttons, inflates
 * the input layout and binds its EditText. The right button trims the typed text, dismisses the
 * dialog and then hands the text to the listener. With no listener set, the right button does
 * nothing.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import net.valvoro.parking.pos.chancheng.R;

// ==================== 取消异常 ====================
public class CancelAbnormalDialog extends BaseDialog {

    public EditText contentEdit;
    public InputConfirmListener listener;
    public ButtonCallback buttonCallback = new ButtonCallback() {
        @Override
        public void onLeftClick() {
            dismiss();
        }

        @Override
        public void onRightClick(String text) {
            if (listener == null) return;
            // The text is read and trimmed before dismiss, so the listener gets it without
            // surrounding spaces; for example, "  abc " arrives as "abc".
            String input = contentEdit.getText().toString().trim();
            dismiss();
            listener.onConfirm(input);
        }
    };

    public interface InputConfirmListener {
        void onConfirm(String content);
    }

    public CancelAbnormalDialog(Activity context) {
        super(context);
        setupDialog(context);
    }

    public static CancelAbnormalDialog create(Activity context) {
        return new CancelAbnormalDialog(context);
    }

    public final void setupDialog(Context context) {
        BaseBuilder builder = new BaseBuilder();
        builder.setTitle("取消");
        builder.setLeftText("取消");
        builder.setRightText("确定");
        applyBuilder(builder);

        View body = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_abnormal, null);
        setBodyView(body);
        setSize(300, 240);
        setCallback(buttonCallback, false);
        // Views are bound only after the body is inflated. contentEdit stays null until then, and
        // the right-button callback reads it.
        bindViews(body);
    }

    private void bindViews(View body) {
        contentEdit = body.findViewById(R.id.et_content);
    }

    public void setListener(InputConfirmListener listener) {
        this.listener = listener;
    }
}
