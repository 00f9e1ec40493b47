/*
 * Carries one scan result code and its data to the main thread, where run passes both unchanged to
 * the wrapper's listener.
 */
package com.dorsaza.upos.sdk.scanner;

public class ScanResultRunnable implements Runnable {

    public final MainLooperScanListener wrapper;
    public final int resultCode;
    /**
     * Stores the caller's array reference itself.
     */
    public final byte[] data;

    public ScanResultRunnable(MainLooperScanListener wrapper, int resultCode, byte[] data) {
        this.wrapper = wrapper;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        MainLooperScanListener.getListener(this.wrapper).onScanResult(this.resultCode, this.data);
    }
}
