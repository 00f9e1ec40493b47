package com.dorsaza.upos.sdk.modem;

/**
 * Told the result of dialing; 0 is connected.
 */
public interface OnModemDialListener {

    void onConnectResult(int result);
}
