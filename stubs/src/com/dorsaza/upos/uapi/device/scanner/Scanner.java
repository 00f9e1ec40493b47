/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.device.scanner;

import android.os.Bundle;
import android.os.RemoteException;

/** The terminal's own (CCD) code scanner. */
public interface Scanner {

    void initScanner(Bundle params) throws RemoteException;

    void startScan(int timeout, ScanListenerStub listener) throws RemoteException;

    void stopScan() throws RemoteException;
}
