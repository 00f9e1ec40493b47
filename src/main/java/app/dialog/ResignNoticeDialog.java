package app.dialog;

import android.content.Context;

/**
 * Tells that the POS user of the current account has resigned.
 */
public class ResignNoticeDialog extends BaseDialog {
    public ResignNoticeDialog(Context context) {
        super(context);
        setupDialog();
    }
    /**
     * Only a confirm button is set, closing is turned off, and no button callback is given here.
     */
    public final void setupDialog() {
        BaseBuilder builder = new BaseBuilder();
        builder.setTitle("离职");
        builder.setContent("当前账户的POS人员已离职!");
        builder.setRightText("确定");
        applyBuilder(builder);
        setCloseEnabled(false);
        setSize(300, 180);
    }
}
