/*
 * Passes a caller's Bundle of printer settings to the service's setConfig. The call is skipped
 * entirely when the Bundle is null or empty.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 设置打印相关的配置参数
 *
 * @see Action
 */
public class SetConfigAction extends Action {
    public static final String actionName = "SetConfigAction";
    public Bundle config;

    /**
     * 构造函数
     *
     * @param bundle 配置参数表
     */
    public SetConfigAction(Bundle bundle) {
        this.config = bundle;
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            // Null is tested before isEmpty, so the short-circuit avoids a NullPointerException.
            // An empty Bundle is handled the same as null: it is only logged, and the message says
            // null in both cases.
            if ((this.config == null) || (this.config.isEmpty())) {
                Log.d(actionName, "bundle is null");
            } else {
                MainAction.getInstance().getService().getPrinter().setConfig(this.config);
            }
        } catch (RemoteException e) {
            Log.e(actionName, "printer setconfig with remote exception", e);
            throw new CallServiceException();
        }
    }
}
