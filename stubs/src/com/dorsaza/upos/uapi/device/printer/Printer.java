/*
 * Stand-in for the terminal service client API (com.dorsaza.upos.uapi: the interfaces of the UPOS
 * terminal service app that the SDK under com/dorsaza/upos/sdk binds). There is no terminal
 * service here; the stand-in declares what the SDK calls.
 */
package com.dorsaza.upos.uapi.device.printer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.RemoteException;

/** The terminal's printer: lines and images are appended, then printed by startPrint. */
public interface Printer {

    void initPrinter() throws RemoteException;

    int getStatus() throws RemoteException;

    void setConfig(Bundle config) throws RemoteException;

    int appendPrnStr(String text, int fontSize, boolean bold) throws RemoteException;

    int appendImage(Bitmap bitmap) throws RemoteException;

    int setPrnTplText(String template) throws RemoteException;

    void startPrint(PrinterListenerStub listener) throws RemoteException;

    void feedPaper(int count, int unit) throws RemoteException;

    void cutPaper() throws RemoteException;
}
