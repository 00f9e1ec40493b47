package com.dorsaza.upos.sdk.exception;

/**
 * The SDK was used in the wrong state (not logged in, no card, bad argument).
 */
public class SdkException extends Exception {

    public SdkException() {
        super("terminal sdk not ready");
    }
}
