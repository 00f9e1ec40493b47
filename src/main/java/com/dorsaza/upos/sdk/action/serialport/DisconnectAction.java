/*
 * Disconnects the serial port chosen by number and stores the service's reply in mRet; a binder
 * failure is logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.serialport;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

public class DisconnectAction extends Action {
    public static final String ACTION_NAME = "DisconnectAction";
    public int port;

    public DisconnectAction(int port) {
        this.port = port;
    }

    @Override
    public void execute(String params) throws CallServiceException {

        try {

            // The port is looked up on every execute, so a change to the public port field applies
            // to the next call.
            mRet = MainAction.getInstance().getService().getSerialPort(port).disconnect();

        } catch (RemoteException e) {

            Log.e(ACTION_NAME, "serialport disconnect with remote exception", e);
            throw new CallServiceException();
        }

    }

}
