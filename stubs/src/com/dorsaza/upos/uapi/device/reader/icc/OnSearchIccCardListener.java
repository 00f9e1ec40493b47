/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.device.reader.icc;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

/** Told the card found by IccCardReader.searchCard ("CardType", "m1_sn" in the bundle). */
public abstract class OnSearchIccCardListener extends Binder {

    public abstract void onSearchResult(int errCode, Bundle bundle) throws RemoteException;
}
