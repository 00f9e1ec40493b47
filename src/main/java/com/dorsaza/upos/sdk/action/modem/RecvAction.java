/*
 * Reads modem data into a caller-supplied byte array and stores recv's return value in mRet. A
 * RemoteException is logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 接收函数
 *
 * @see Action
 */
public class RecvAction extends Action {
    public static final String actionName = "InitModemAction";
    /**
     * Buffer handed to recv, which the caller must allocate before execute.
     */
    public byte[] data;

    /**
     * 构造函数
     *
     * @param data 缓存区
     */
    public RecvAction(byte[] data) {
        this.data = data;
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            // execute's String parameter is also named data and shadows this field, so this.data
            // is needed to reach the buffer.
            mRet = MainAction.getInstance().getService().getModem().recv(this.data);
        } catch (RemoteException e) {
            Log.e(actionName, "recv with remote exception", e);
            throw new CallServiceException();
        }
    }
}
