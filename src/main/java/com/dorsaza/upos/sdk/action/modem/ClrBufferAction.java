/*
 * Clears the modem's buffered data through the shared service. It takes no input, sets no mRet,
 * and turns a RemoteException into a CallServiceException after logging it.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 清除缓存区域里的数据
 *
 * @see Action
 */
public class ClrBufferAction extends Action {
    public static final String actionName = "ClrBufferAction";

    public ClrBufferAction() {
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            // The data argument of execute is not used.
            MainAction.getInstance().getService().getModem().clrBuffer();
        } catch (RemoteException e) {
            Log.e(actionName, "clrBuffer with remote exception", e);
            throw new CallServiceException();
        }
    }
}
