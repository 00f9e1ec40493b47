/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.device.serialport;

import android.os.RemoteException;

/** One of the terminal's serial ports. */
public interface SerialPort {

    int connect(String path) throws RemoteException;

    int disconnect() throws RemoteException;

    int send(byte[] data, int length) throws RemoteException;

    int recv(byte[] buffer, int length, long timeout) throws RemoteException;

    void clrBuffer() throws RemoteException;
}
