package com.dorsaza.upos.sdk.printer;

/**
 * Told the result of a print job; 0 is printed.
 */
public interface OnPrintResultListener {

    void onPrintResult(int retCode);
}
