/*
 * Initializes the printer through the shared service and then sets mRet to 0.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 初始化打印机
 *
 * @see Action
 */
public class InitPrinterAction extends Action {
    public static final String actionName = "InitPrinterAction";

    public InitPrinterAction() {
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            MainAction.getInstance().getService().getPrinter().initPrinter();
            // Set only after initPrinter returns, so 0 means just that the remote call completed
            // without a RemoteException. On an exception mRet is left as it was.
            mRet = 0;
        } catch (RemoteException e) {
            Log.e(actionName, "initprinter with remote exception", e);
            throw new CallServiceException();
        }
    }
}
