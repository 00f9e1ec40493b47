/*
 * Builds a fixed notice for a deleted account with a title, a message and only a confirm button,
 * passing false to setCloseEnabled and sized 300 by 180.
 */
package app.dialog;

import android.content.Context;

// ==================== 用户不存在 ====================
public class UserNotFoundDialog extends BaseDialog {

    public UserNotFoundDialog(Context context) {
        super(context);
        setupDialog();
    }

    public final void setupDialog() {
        BaseBuilder b = new BaseBuilder();
        b.setTitle("用户不存在");
        b.setContent("您的账号已被删除");
        b.setRightText("确定");
        applyBuilder(b);
        setCloseEnabled(false);
        setSize(300, 180);
    }
}
