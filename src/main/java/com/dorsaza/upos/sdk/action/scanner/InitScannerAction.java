/*
 * Asks the scanner service to initialise the scanner with the Bundle given at construction. A
 * binder RemoteException is logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.scanner;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

public class InitScannerAction extends Action {

    public static final String ACTION_NAME = "InitScannerAction";
    public Bundle mParam;

    public InitScannerAction(Bundle param) {
        mParam = param;
    }

    @Override
    public void execute(String params) throws CallServiceException {

        try {

            // The params argument is not used; only mParam is forwarded, and nothing is stored in
            // mRet.
            MainAction.getInstance().getService().getScanner().initScanner(mParam);

        } catch (RemoteException r) {

            Log.e(ACTION_NAME, "initscanner with remote exception", r);
            throw new CallServiceException();
        }

    }

}
