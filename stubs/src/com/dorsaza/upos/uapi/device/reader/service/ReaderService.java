/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.device.reader.service;

import android.os.RemoteException;

import com.dorsaza.upos.uapi.device.reader.handler.ReaderHandler;

/** A card reader that can tell whether a card is in it. */
public interface ReaderService extends ReaderHandler {

    boolean isCardExists() throws RemoteException;
}
