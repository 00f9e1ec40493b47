/*
 * Stand-in for the Sunmi printer SDK (sunmi.printer.sdk.api): the result of one printer command.
 */
package sunmi.printer.sdk.api;

import android.os.RemoteException;

public interface PrintResultCallback {

    void onPrintResult(int code, String msg) throws RemoteException;

    void onRunResult(boolean isSuccess) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    void onRaiseException(int code, String msg) throws RemoteException;
}
