/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.device.scanner;

import android.os.Binder;
import android.os.RemoteException;

/** Told the result of Scanner.startScan. */
public abstract class ScanListenerStub extends Binder {

    public abstract void onScanResult(int resultCode, byte[] data) throws RemoteException;
}
