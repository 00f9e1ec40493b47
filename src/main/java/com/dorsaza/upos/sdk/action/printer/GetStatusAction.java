/*
 * Reads the printer's current status code from the shared service and stores it in mRet for the
 * caller. A RemoteException is logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 取打印机当前的运行状态
 *
 * @see Action
 */
public class GetStatusAction extends Action {
    public static final String actionName = "GetStatusAction";

    public GetStatusAction() {
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            // mRet changes only when getStatus returns, so after an exception it holds its earlier
            // value.
            mRet = MainAction.getInstance().getService().getPrinter().getStatus();
        } catch (RemoteException e) {
            Log.e(actionName, "getstatus with remote exception", e);
            throw new CallServiceException();
        }
    }
}
