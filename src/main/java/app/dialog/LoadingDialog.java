/*
 * A plain Dialog showing a loading layout that cannot be closed by touching outside it and that
 * consumes the back key. A back press closes it only once it has been showing for more than 15
 * seconds, measured from showStartTime. When timeoutEnabled is set before show, an RxJava timer
 * also closes it 15 seconds after show, and dismiss cancels that timer.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.util2.LogUtil;

import java.util.concurrent.TimeUnit;

import net.valvoro.parking.pos.chancheng.R;

public class LoadingDialog extends Dialog {

    public long showStartTime;
    public Disposable timeoutDisposable;
    /**
     * Must be set before show to take effect; it is off by default, which leaves only the back-key
     * rule.
     */
    public boolean timeoutEnabled = false;

    public static LoadingDialog newInstance(Context c) {
        return new LoadingDialog(c);
    }

    public LoadingDialog(Context c) {
        super(c, R.style.LoadingDialog);
        init(c);
    }

    public void checkTimeout() {
        if (!isShowing()) return;

        long current = System.currentTimeMillis();
        LogUtil.logParkingDebug("LoadingDialog backPress:" + (current - showStartTime));
        // For example, a back press 16000 ms after show gives a difference above 15000 and closes
        // the dialog; at 9000 ms it stays open.
        if (current - showStartTime > 15000) {
            LogUtil.logParkingDebug("LoadingDialog over 15s");
            dismiss();
        }
    }

    // 超时关闭
    public final void startTimeout() {
        if (!timeoutEnabled) return;
        // The timer waits on the io scheduler and delivers on the main thread, where Android
        // requires dialog dismissal to run.
        timeoutDisposable = io.reactivex.Completable
                .timer(15, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (isShowing()) {
                        if (timeoutDisposable == null) return;
                        if (timeoutDisposable.isDisposed()) return;
                        dismiss();
                        timeoutDisposable.dispose();
                    }
                });
    }

    @Override
    public void dismiss() {
        // Cancelling here keeps an earlier timer from closing a later showing of the same dialog.
        cancelTimeout();
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        startTimeout();
        showStartTime = System.currentTimeMillis();
    }

    public final void cancelTimeout() {
        if (!timeoutEnabled) return;

        if (null != timeoutDisposable && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    public void setTimeoutEnabled(boolean enabled) {
        timeoutEnabled = enabled;
    }

    public final void init(Context c) {
        View body = LayoutInflater.from(c).inflate(R.layout.dialog_loading, null);
        setContentView(body);
        setCanceledOnTouchOutside(false);
        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                checkTimeout();
                // Returning true consumes every back press, so the default cancel never runs and
                // only checkTimeout can close the dialog this way.
                return true;
            }
            return false;
        });
    }
}
