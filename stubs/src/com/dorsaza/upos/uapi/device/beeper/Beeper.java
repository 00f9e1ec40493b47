/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.device.beeper;

import android.os.RemoteException;

/** The terminal's beeper. */
public interface Beeper {

    void beep(int mode) throws RemoteException;
}
