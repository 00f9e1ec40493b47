/*
 * Starts a modem dial. execute copies the SDK's DialParamEntity field by field into the
 * service-side DialParam, then calls connect with a ConnectResultListener wrapping the caller's
 * OnModemDialListener. The outcome of the dial is delivered later through that callback, not
 * through mRet. Only a RemoteException during the call surfaces here, as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.modem.DialParamEntity;
import com.dorsaza.upos.sdk.modem.OnModemDialListener;
import com.dorsaza.upos.uapi.device.modem.DialParam;
import com.dorsaza.upos.uapi.device.modem.ModemDevice;

/**
 * 连接
 *
 * @see Action
 */
public class ConnectAction extends Action {
    public static final String actionName = "ConnectAction";
    /**
     * Read only inside execute, so changes made after construction but before execute take effect.
     */
    public DialParamEntity dialParams;
    public OnModemDialListener listener;

    /**
     * 构造函数
     *
     * @param dialParams 拨号参数
     * @param listener 拨号监听器
     */
    public ConnectAction(DialParamEntity dialParams, OnModemDialListener listener) {
        this.dialParams = dialParams;
        this.listener = listener;
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            ModemDevice modem = MainAction.getInstance().getService().getModem();
            // A fresh DialParam is built for each execute. Only the fields copied below reach the
            // service, so a new dial setting must also be copied here.
            DialParam param = new DialParam();
            param.setConnTimeOut(dialParams.getConnTimeOut());
            param.setNeedOutLine(dialParams.isNeedOutLine());
            param.setOutDelayTime(dialParams.getOutDelayTime());
            param.setOutLineNumber(dialParams.getOutLineNumber());
            param.setPhoneNumber1(dialParams.getPhoneNumber1());
            param.setPhoneNumber2(dialParams.getPhoneNumber2());
            param.setPhoneNumber3(dialParams.getPhoneNumber3());
            // A new callback wrapper is created for each connect call.
            modem.connect(param, new ConnectResultListener(listener));
        } catch (RemoteException e) {
            Log.e(actionName, "connect with remote exception", e);
            throw new CallServiceException();
        }
    }
}
