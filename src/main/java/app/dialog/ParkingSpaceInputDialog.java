/*
 * Asks for a parking space number in a single text field and passes the trimmed text to an
 * InputListener on confirm. Confirm rejects empty or malicious-looking input with a toast and
 * keeps the dialog open. Otherwise it closes the dialog and then calls the listener if one is set.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.parking.util.ToastUtil;
import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 输入泊位号
 */
public class ParkingSpaceInputDialog extends BaseDialog {

    public InputListener listener;
    public EditText inputView;

    public interface InputListener {
        void onInput(String txt);
    }

    public static ParkingSpaceInputDialog newInstance(Context context) {
        return new ParkingSpaceInputDialog(context);
    }

    public ParkingSpaceInputDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * Lets a reused instance start empty on its next showing.
     */
    public void clearInput() {
        inputView.setText("");
    }

    public void setListener(InputListener l) {
        listener = l;
    }

    public final void init(Context c) {
        BaseBuilder builder = new BaseBuilder();
        builder.setTitle("输入泊位号");
        builder.setLeftText("取消");
        builder.setRightText("确定");
        applyBuilder(builder);
        View body = LayoutInflater.from(c).inflate(R.layout.dialog_ocr_auth, null);
        setBodyView(body);
        setSize(300, 180);
        setCallback(actionListener, false);
        bindViews(body);
    }

    private void bindViews(View body) {
        inputView = body.findViewById(R.id.et_content);
        inputView.setHint("请输入泊位号");
    }

    public BaseDialog.ButtonCallback actionListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
            dismiss();
        }

        @Override
        public void onRightClick(String s) {
            // Trimmed first, so input made only of spaces counts as empty.
            String input = inputView.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastUtil.showToast("请填写解决说明");
                return;
            }
            if (StringUtils.isMaliciousInput(input)) {
                ToastUtil.showToast(R.string.illegal_input);
                return;
            }
            // Closes even when no listener is set, in which case the valid input is not passed on.
            dismiss();
            if (null == listener) {
                return ;
            }
            listener.onInput(input);
        }
    };

}
