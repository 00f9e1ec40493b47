/*
 * Reads from a numbered serial port by passing the caller's buffer, a byte count and a timeout to
 * the service's recv, and keeps its return value in mRet.
 */
package com.dorsaza.upos.sdk.action.serialport;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

public class RecvAction extends Action {
    public static final String ACTION_NAME = "RecvAction";
    /**
     * This buffer is handed to recv as it is, and length is not checked against data.length here.
     */
    public byte[] data;
    public int length;
    /**
     * Passed to recv as a long with no conversion.
     */
    public long timeout;
    public int port;

    public RecvAction(byte[] data, int length, long timeout, int port) {
        this.data = data;
        this.length = length;
        this.timeout = timeout;
        this.port = port;
    }

    @Override
    public void execute(String params) throws CallServiceException {

        try {

            mRet = MainAction.getInstance().getService().getSerialPort(port).recv(data, length,
                    timeout);

        } catch (RemoteException r) {

            Log.e(ACTION_NAME, "serialport recv with remote exception", r);
            throw new CallServiceException();
        }
    }
}
