/*
 * Asks the service's cash box to open and hands it the listener, so the result arrives later
 * through OnCashBoxListenerImpl rather than through mRet.
 */
package com.dorsaza.upos.sdk.action.cashbox;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 打开钱箱
 *
 * @see Action
 */
public class OpenCashBoxAction extends Action {
    public static final String actionName = "OpenCashBoxAction";
    public OnCashBoxListenerImpl listener;

    public OpenCashBoxAction(OnCashBoxListenerImpl listener) {
        this.listener = listener;
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            Log.d(actionName, "OpenCashBoxAction start");
            // A RemoteException here is only printed and execute returns normally, so callers get
            // no CallServiceException from this action.
            MainAction.getInstance().getService().getCashBox().openCashBox(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
