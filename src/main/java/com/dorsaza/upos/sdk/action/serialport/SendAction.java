/*
 * Writes a byte array to a numbered serial port through the service and keeps the reply in mRet,
 * skipping the call entirely when there is nothing to send.
 */
package com.dorsaza.upos.sdk.action.serialport;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.serialport.SerialPort;

public class SendAction extends Action {


    public static final String ACTION_NAME = "SendAction";

    public byte[]  data;

    public int     length;

    public int port;

    public SendAction(byte[] data, int length, int port) {

        this.data = data;

        this.length = length;

        this.port = port;
    }

    @Override
    public void execute(String params) throws CallServiceException {

        try {

            SerialPort serialport = MainAction.getInstance().getService().getSerialPort(port);

            // With null or zero-length data, send is never called and mRet keeps whatever value it
            // held before, although the port is still looked up first.
            if (data != null && data.length > 0) {

                mRet = serialport.send(data, length);
            }

        } catch (RemoteException r) {

            Log.e(ACTION_NAME, "seralport send with remote exception", r);

            throw new CallServiceException();
        }

    }

}
