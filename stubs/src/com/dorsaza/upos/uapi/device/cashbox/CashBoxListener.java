/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.device.cashbox;

import android.os.RemoteException;

/** Told whether the cash drawer opened; 0 is opened. */
public interface CashBoxListener {

    void onOpenResult(int retCode) throws RemoteException;
}
