package com.dorsaza.upos.sdk.scanner;

/**
 * Told the result of a scan: 0 with the scanned bytes, -3 timed out, -4 cancelled.
 */
public interface OnScanListener {

    void onScanResult(int resultCode, byte[] resultData);
}
