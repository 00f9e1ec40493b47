/*
 * Clears the buffer of the serial port whose number was given at construction, logging a
 * RemoteException and turning it into CallServiceException.
 */
package com.dorsaza.upos.sdk.action.serialport;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

public class ClrBufferAction extends Action {
    public static final String ACTION_NAME = "ClrBufferAction";
    public int port;

    public ClrBufferAction(int port) {
        this.port = port;
    }

    @Override
    public void execute(String params) throws CallServiceException {

        try {

            // Nothing is written to mRet here, and the params argument is ignored.
            MainAction.getInstance().getService().getSerialPort(port).clrBuffer();

        } catch (RemoteException e) {

            Log.e(ACTION_NAME, "clrbuffer with remote exception", e);

            throw new CallServiceException();
        }

    }

}
