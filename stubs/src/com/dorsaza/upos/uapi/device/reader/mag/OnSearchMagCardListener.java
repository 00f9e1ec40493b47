/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.device.reader.mag;

import android.os.Binder;
import android.os.RemoteException;

/** Told the card swiped through MagCardReader.searchCard. */
public abstract class OnSearchMagCardListener extends Binder {

    public abstract void onSearchResult(int resultCode, MagCardInfoEntity magCardInfo) throws RemoteException;
}
