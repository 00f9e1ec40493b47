/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.device.reader.icc;

import android.os.RemoteException;

import com.dorsaza.upos.uapi.device.reader.service.ReaderService;

/** An IC / RF card reader that searches for a card of the given types. */
public interface IccCardReader extends ReaderService {

    void searchCard(OnSearchIccCardListener listener, int timeout, String[] cardTypes) throws RemoteException;

    void stopSearch() throws RemoteException;
}
