/*
 * Adapts the service-side ScanListenerStub to the SDK's OnScanListener, forwarding each scan
 * result code and data unchanged to the listener that StartScanAction supplies.
 */
package com.dorsaza.upos.sdk.action.scanner;

import android.os.RemoteException;

import com.dorsaza.upos.sdk.scanner.OnScanListener;
import com.dorsaza.upos.uapi.device.scanner.ScanListenerStub;

public class ScanResultCallback extends ScanListenerStub {
    public final StartScanAction action;
    public OnScanListener listener;

    public ScanResultCallback(StartScanAction action, OnScanListener listener) {

        this.action = action;

        this.listener = listener;
    }
    @Override
    public void onScanResult(int resultCode,byte[] resultData) throws RemoteException{

        // A null listener makes this call throw NullPointerException.
        listener.onScanResult(resultCode,resultData);
    }
}
