/*
 * Wraps an OnScanListener so that each result is posted to the main looper as a ScanResultRunnable
 * and delivered there, whichever thread reported it.
 */
package com.dorsaza.upos.sdk.scanner;

import android.os.Handler;
import android.os.Looper;

/**
 * Forwards scan results to the wrapped listener on the main thread.
 */
public class MainLooperScanListener implements OnScanListener {
    public OnScanListener listener;

    public Handler handler;

    public MainLooperScanListener(OnScanListener listener) {
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
    }

    public static OnScanListener getListener(MainLooperScanListener wrapper) {
        return wrapper.listener;
    }

    @Override
    public void onScanResult(int resultCode, byte[] resultData) {
        // Returns immediately; delivery happens later on the main thread.
        handler.post(new ScanResultRunnable(this, resultCode, resultData));
    }
}
