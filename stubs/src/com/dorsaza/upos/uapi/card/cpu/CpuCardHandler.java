/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.card.cpu;

import android.os.RemoteException;

/** A CPU (IC) card in a reader. */
public interface CpuCardHandler {

    boolean setPowerOn(byte[] atr) throws RemoteException;

    void setPowerOff() throws RemoteException;

    boolean active() throws RemoteException;

    void halt() throws RemoteException;

    /** Returns 0 when the card answered; the answer is written into the command. */
    int exchangeApduCmd(APDUCmd cmd) throws RemoteException;
}
