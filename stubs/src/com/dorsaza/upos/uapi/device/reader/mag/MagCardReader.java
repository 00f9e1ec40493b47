/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.device.reader.mag;

import android.os.Bundle;
import android.os.RemoteException;

import com.dorsaza.upos.uapi.device.reader.service.ReaderService;

/** The magnetic stripe reader. */
public interface MagCardReader extends ReaderService {

    void searchCard(OnSearchMagCardListener listener, int timeout) throws RemoteException;

    void searchCard(OnSearchMagCardListener listener, int timeout, Bundle params) throws RemoteException;

    void stopSearch() throws RemoteException;

    void setIsCheckLrc(boolean check) throws RemoteException;
}
