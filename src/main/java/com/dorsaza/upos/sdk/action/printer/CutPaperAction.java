/*
 * Asks the printer on the shared service to cut paper. It takes no parameters, leaves mRet
 * untouched, and reports a RemoteException as CallServiceException after logging.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 剪纸操作
 *
 * @see Action
 */
public class CutPaperAction extends Action {
    public static final String actionName = "CutPaperAction";

    public CutPaperAction() {
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            // The data argument of execute is not used.
            MainAction.getInstance().getService().getPrinter().cutPaper();
        } catch (RemoteException e) {
            Log.e(actionName, "cutpaper with remote exception", e);
            throw new CallServiceException();
        }
    }
}
