/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.card.m1;

import android.os.RemoteException;

/** A Mifare (M1) card in the RF reader; each call returns 0 on success. */
public interface M1CardHandler {

    int authority(int keyType, int blockNo, byte[] password, byte[] serialNo) throws RemoteException;

    int operateBlock(int operateType, int blockNo, byte[] data, int dataLength) throws RemoteException;

    int readBlock(int blockNo, byte[] data) throws RemoteException;

    int writeBlock(int blockNo, byte[] data) throws RemoteException;
}
