package com.dorsaza.upos.sdk.system;

/**
 * Told the login status of the terminal service: 1 is failed or disconnected, anything else is
 * logged in.
 */
public interface OnServiceStatusListener {

    void onStatus(int status);
}
