/*
 * Builds an update notice whose buttons depend on forceUpdate. "N" gives cancel and confirm, and
 * "Y" gives only confirm with close disabled. Any other value, including null, gives cancel and a
 * do-not-remind button.
 */
package app.dialog;

import android.content.Context;

import app.parking.util.DensityUtil;

// ==================== 版本更新 ====================
public class VersionUpdateDialog extends BaseDialog {

    public VersionUpdateDialog(Context context, String forceUpdate, String content) {
        super(context);
        setupVersion(forceUpdate, content);
    }

    public final void setupVersion(String forceUpdate, String content) {
        // Caps the content view at 80 dp converted to pixels; this is set before any branch fills
        // in the content.
        getContentView().setMaxHeight((int) DensityUtil.dpToPx(80));

        // Comparing from the literal means a null forceUpdate falls through to the default branch
        // instead of throwing.
        if ("N".equals(forceUpdate)) {
            // 不强制更新
            BaseBuilder b = new BaseBuilder();
            b.setTitle("版本更新");
            b.setContent(content);
            b.setLeftText("取消");
            b.setRightText("确定");
            applyBuilder(b);
            setCloseEnabled(true);
        } else if ("Y".equals(forceUpdate)) {
            // 强制更新
            BaseBuilder b = new BaseBuilder();
            b.setTitle("版本更新");
            b.setContent(content);
            b.setRightText("确定");
            applyBuilder(b);
            setCloseEnabled(false);
        } else {
            // 可选更新（缺省）
            BaseBuilder b = new BaseBuilder();
            b.setTitle("版本更新");
            b.setContent(content);
            b.setLeftText("取消");
            b.setRightText("不再提醒");
            applyBuilder(b);
            setCloseEnabled(true);
        }

        setSize(300, 180);
    }
}
