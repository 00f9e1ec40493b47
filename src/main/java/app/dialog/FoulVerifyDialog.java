/*
 * Collects a free-text remark for a verification step. The caller sets a type label and a
 * listener, and the user types a remark. On confirm, input flagged by StringUtils.isMaliciousInput
 * is rejected; otherwise the dialog dismisses and passes the trimmed remark on.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util2.StringUtils;
import app.parking.util.ToastUtil;

import net.valvoro.parking.pos.chancheng.R;

public class FoulVerifyDialog extends BaseDialog {

    public TextView typeView;
    public EditText remarkInput;

    public FoulListener listener;

    public interface FoulListener {
        void onRemarkConfirmed(String remark);
    }

    public static FoulVerifyDialog create(Context context) {
        return new FoulVerifyDialog(context);
    }

    public FoulVerifyDialog(Context context) {
        super(context);
        initDialog(context);
    }

    public final void initDialog(Context context) {
        BaseBuilder builder = new BaseBuilder();
        builder.setTitle("核验");
        // The button sides are swapped compared with the other dialogs: the left button confirms
        // and the right one cancels, matching onLeftClick and onRightClick below.
        builder.setLeftText("确定");
        builder.setRightText("取消");
        applyBuilder(builder);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_foul_verify, null);
        setBodyView(view);
        setSize(300, 220);
        setCallback(buttonListener, false);
        bindViews(view);
    }

    public void setType(String type) {
        typeView.setText(type);
    }

    /**
     * Lets a caller reuse the same instance without an earlier remark showing.
     */
    public void clearRemark() {
        remarkInput.setText("");
    }

    public void setListener(FoulListener listener, boolean dismiss) {
        // Writes the inherited dismissOnClick flag together with the listener, so callers set both
        // in one call.
        dismissOnClick = dismiss;
        this.listener = listener;
    }

    private void bindViews(View view) {
        typeView = view.findViewById(R.id.tv_type);
        remarkInput = view.findViewById(R.id.et_remark_content);
    }

    public BaseDialog.ButtonCallback buttonListener = new BaseDialog.ButtonCallback() {

        @Override
        public void onLeftClick() {
            if (listener == null) return;
            String remark = remarkInput.getText().toString().trim();
            // The remark is trimmed, and this method makes no emptiness check of its own.
            if (StringUtils.isMaliciousInput(remark)) {
                // A flagged remark keeps the dialog open with the typed text still in place.
                ToastUtil.showToast(R.string.illegal_input);
                return;
            }
            dismiss();
            listener.onRemarkConfirmed(remark);
        }

        @Override
        public void onRightClick(String middleText) {
            dismiss();
        }
    };
}
