/*
 * Starts a scan on the service with a timeout and delivers its results asynchronously: each
 * execute wraps the listener in a ScanResultCallback and hands that callback to startScan.
 */
package com.dorsaza.upos.sdk.action.scanner;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.scanner.OnScanListener;

public class StartScanAction extends Action {

    public static final String ACTION_NAME = "StartScanAction";
    public OnScanListener listener;
    public int timeout;

    public StartScanAction(int timeout, OnScanListener listener) {
        this.timeout = timeout;
        this.listener = listener;
    }

    @Override
    public void execute(String params) throws CallServiceException {

        try {

            // A new callback is built on every call, so repeated executes each register their own
            // callback instance, all forwarding to the same listener.
            ScanResultCallback callback = new ScanResultCallback(this, listener);
            MainAction.getInstance().getService().getScanner().startScan(timeout, callback);

        } catch (RemoteException r) {

            Log.e(ACTION_NAME, "startscan with remote exception", r);
            throw new CallServiceException();
        }
    }

}
