/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.device.modem;

import android.os.Binder;
import android.os.RemoteException;

/** Told the result of ModemDevice.connect; 0 is connected. */
public abstract class ModemDialListenerStub extends Binder {

    public abstract void onConnectResult(int ret) throws RemoteException;
}
