/*
 * Shows a body-only dialog with a countdown view; the countdown ending or a tap on the view closes
 * the dialog, and closing always ends the process. show starts the countdown once the window is
 * up.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CountDownTextView;

public class LimitSnDialog extends BaseDialog {

    public CountDownTextView countDownView;

    public LimitSnDialog(Context context) {
        super(context);
        init(context);
    }

    public static LimitSnDialog newInstance(Context context) {
        return new LimitSnDialog(context);
    }

    public final void init(Context c) {
        applyBuilder(new BaseBuilder());
        View body = LayoutInflater.from(c).inflate(R.layout.dialog_limit_sn, null);
        setBodyView(body);
        setSize(300, 120);
        bindViews(body);
    }

    private void bindViews(View body) {
        countDownView = body.findViewById(R.id.ctv_sure);
        countDownView.setOnClickListener(clickListener);
        countDownView.setListener(countDownListener);
    }

    public View.OnClickListener clickListener = v -> {
        int id = v.getId();
        if (id == R.id.ctv_sure) {
            countDownView.finish();
            dismiss();
        }
    };

    // 关闭即退出应用
    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismiss path, both the tap and the countdown finishing, passes through here, so
        // the app exits whenever this dialog closes.
        System.exit(0);
    }

    @Override
    public void show() {
        super.show();
        // Started only after super.show so the countdown begins once the dialog is visible; the
        // view is made clickable at the same time.
        countDownView.start();
        countDownView.setClickable(true);
    }

    public CountDownTextView.CountDownListener countDownListener = new CountDownTextView.CountDownListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            dismiss();
        }
    };
}
