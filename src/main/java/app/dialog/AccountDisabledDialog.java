/*
 * Builds a fixed notice for a disabled account with a title, a message and only a confirm button,
 * passing false to setCloseEnabled and sized 300 by 180.
 */
package app.dialog;

import android.content.Context;

// ==================== 账号被禁用 ====================
public class AccountDisabledDialog extends BaseDialog {

    public AccountDisabledDialog(Context context) {
        super(context);
        setupDialog();
    }

    public final void setupDialog() {
        BaseBuilder b = new BaseBuilder();
        b.setTitle("账号被禁用");
        b.setContent("当前账户被禁用，请联系管理员!");
        b.setRightText("确定");
        applyBuilder(b);
        setCloseEnabled(false);
        setSize(300, 180);
    }
}
