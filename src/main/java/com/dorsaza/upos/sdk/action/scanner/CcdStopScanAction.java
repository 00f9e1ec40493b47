/*
 * Asks the terminal service's scanner to stop scanning. A RemoteException from the service call is
 * logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.scanner;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * Stops the terminal's own (CCD) scanner.
 */
public class CcdStopScanAction extends Action {
    public static final String ACTION_NAME = "CcdStopScanAction";

    @Override
    public void execute(String params) throws CallServiceException {
        try {
            // The exception thrown below carries no message or cause; the cause appears only in
            // the log.
            MainAction.getInstance().getService().getScanner().stopScan();
        } catch (RemoteException e) {
            Log.e(ACTION_NAME, "stopscan with remote exception", e);
            throw new CallServiceException();
        }
    }
}
