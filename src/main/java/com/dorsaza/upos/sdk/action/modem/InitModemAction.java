/*
 * Initializes the modem by passing a caller-built Bundle straight to the service's init. No keys
 * are read or checked here and nothing is stored in mRet. A RemoteException is logged and rethrown
 * as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 初始化调制解调器
 *
 * @see Action
 */
public class InitModemAction extends Action {
    public static final String actionName = "InitModemAction";
    public Bundle config;

    /**
     * 构造函数
     *
     * @param config 配置参数表
     */
    public InitModemAction(Bundle config) {
        this.config = config;
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            // this.config is sent exactly as held at execute time, with no check for null or
            // empty.
            MainAction.getInstance().getService().getModem().init(this.config);
        } catch (RemoteException e) {
            Log.e(actionName, "initmodem with remote exception", e);
            throw new CallServiceException();
        }
    }
}
