package com.dorsaza.upos.sdk.exception;

/**
 * A call to the terminal service failed (its RemoteException).
 */
public class CallServiceException extends Exception {

    public CallServiceException() {
        super("call terminal service failed");
    }
}
