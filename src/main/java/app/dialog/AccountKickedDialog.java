/*
 * Builds, in its constructor, a fixed notice dialog saying the account was signed in elsewhere,
 * with one confirm button and close turned off.
 */
package app.dialog;

import android.content.Context;

public class AccountKickedDialog extends BaseDialog {

    public AccountKickedDialog(Context c) {
        super(c);
        showKickedMessage();
    }

    public final void showKickedMessage() {
        BaseBuilder builder = new BaseBuilder();
        builder.setTitle("账号被挤出");
        builder.setContent("您的账号在其他地方登录，请注意。");
        builder.setRightText("确定");
        applyBuilder(builder);
        setCloseEnabled(false);
        setSize(300, 180);
    }
}
