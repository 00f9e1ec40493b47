/*
 * Connects a numbered serial port to a path through the remote service and keeps the service's
 * return value in mRet, inherited from Action, for the caller to read after execute.
 */
package com.dorsaza.upos.sdk.action.serialport;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

public class ConnectAction extends Action {
    public static final String ACTION_NAME = "ConnectAction";
    public String path;
    public int port;

    public ConnectAction(String path, int port) {
        this.path = path;
        this.port = port;
    }

    @Override
    public void execute(String params) throws CallServiceException {
        try {

            // If connect throws, this call does not assign mRet.
            mRet = MainAction.getInstance().getService().getSerialPort(port).connect(path);

        } catch (RemoteException r) {

            Log.e(ACTION_NAME, "serialport connect with remote exception", r);
            throw new CallServiceException();
        }
    }
}
