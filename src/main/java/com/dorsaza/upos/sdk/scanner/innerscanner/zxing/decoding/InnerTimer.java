package com.dorsaza.upos.sdk.scanner.innerscanner.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls the listener once on the main thread when the timeout (in milliseconds) passes, unless it
 * is shut down first.
 */
public class InnerTimer {

    public interface TimeOutListener {
        void onTimeOut();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TimeOutListener listener;
    public final long timeout;
    public final Runnable fire;

    public InnerTimer(TimeOutListener listener, int timeout) {
        this.listener = listener;
        this.timeout = timeout;
        this.fire = listener::onTimeOut;
    }

    public void start() {
        handler.postDelayed(fire, timeout);
    }

    public void shutdown() {
        handler.removeCallbacks(fire);
    }
}
