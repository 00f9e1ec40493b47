/*
 * Turns on reverse printing by sending a one-entry Bundle with "reverse" set to true to the
 * printer's setConfig. A RemoteException is logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.printer.Printer;

/**
 * 设置打印为反转模式
 *
 * @see Action
 */
public class SetReverseAction extends Action {
    public static final String actionName = "SetReverseAction";

    public SetReverseAction() {
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            Printer printer = MainAction.getInstance().getService().getPrinter();
            Bundle config = new Bundle();
            // Only true is ever written here; no path in this action writes false.
            config.putBoolean("reverse", true);
            printer.setConfig(config);
        } catch (RemoteException e) {
            Log.e(actionName, "printer setconfig with remote exception", e);
            throw new CallServiceException();
        }
    }
}
