/*
 * Queries the modem's connection state and stores whatever isConnected returns in mRet for the
 * caller to read after execute. A RemoteException is logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 获取当前连接状态
 *
 * @see Action
 */
public class IsConnectedAction extends Action {
    public static final String actionName = "IsConnectedAction";

    public IsConnectedAction() {
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            // mRet is assigned only on success, so after an exception it keeps its earlier value.
            mRet = MainAction.getInstance().getService().getModem().isConnected();
        } catch (RemoteException e) {
            Log.e(actionName, "isConnected with remote exception", e);
            throw new CallServiceException();
        }
    }
}
