/*
 * Binder callback that passes the printer's result code unchanged to the application's
 * OnPrintResultListener. StartPrintAction creates one for each print call.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;

import com.dorsaza.upos.sdk.printer.OnPrintResultListener;
import com.dorsaza.upos.uapi.device.printer.PrinterListenerStub;

/**
 * 打印结果回调接口实现类，使底层可通过此类向应用层回传结果
 *
 */
public class PrintResultListener extends PrinterListenerStub {
  public OnPrintResultListener listener;

  public PrintResultListener(OnPrintResultListener listener) {
    super();
    this.listener = listener;
  }

  @Override
  public void onPrintResult(int retCode) throws RemoteException {
    // There is no null check, so listener must be non-null when the service calls back.
    this.listener.onPrintResult(retCode);
  }
}
