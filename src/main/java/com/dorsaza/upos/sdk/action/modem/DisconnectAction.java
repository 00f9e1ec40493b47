/*
 * Tells the modem on the shared service to disconnect. No result is stored in mRet, and a
 * RemoteException is logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 断开连接
 *
 * @see Action
 */
public class DisconnectAction extends Action {
    public static final String actionName = "DisconnectAction";

    public DisconnectAction() {
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            // The data argument of execute is ignored.
            MainAction.getInstance().getService().getModem().disconnect();
        } catch (RemoteException e) {
            Log.e(actionName, "disconnect with remote exception", e);
            throw new CallServiceException();
        }
    }
}
