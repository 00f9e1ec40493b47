/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.device.reader.handler;

import android.os.Bundle;
import android.os.RemoteException;

/** A card reader slot. */
public interface ReaderHandler {

    boolean setConfig(Bundle config) throws RemoteException;
}
