/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.device.modem;

import android.os.Bundle;
import android.os.RemoteException;

/** The terminal's dial-up modem. */
public interface ModemDevice {

    void init(Bundle config) throws RemoteException;

    void connect(DialParam param, ModemDialListenerStub listener) throws RemoteException;

    void disconnect() throws RemoteException;

    boolean isConnected() throws RemoteException;

    int send(byte[] data) throws RemoteException;

    int recv(byte[] buffer) throws RemoteException;

    void clrBuffer() throws RemoteException;
}
