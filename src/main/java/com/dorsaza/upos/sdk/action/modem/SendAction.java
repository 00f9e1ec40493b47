/*
 * Sends a caller-supplied byte array through the modem and stores send's return value in mRet. A
 * RemoteException is logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 发送函数
 *
 * @see Action
 */
public class SendAction extends Action {
    public static final String actionName = "SendAction";
    public byte[] data;

    /**
     * 构造函数
     *
     * @param data 待发送的数据
     */
    public SendAction(byte[] data) {
        this.data = data;
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            // this.data is required because execute's own String parameter, also named data,
            // shadows the field.
            mRet = MainAction.getInstance().getService().getModem().send(this.data);
        } catch (RemoteException e) {
            Log.e(actionName, "send with remote exception", e);
            throw new CallServiceException();
        }
    }
}
