/*
 * Binder callback that relays the modem's connect result code unchanged to the application's
 * OnModemDialListener.
 */
package com.dorsaza.upos.sdk.action.modem;

import android.os.RemoteException;

import com.dorsaza.upos.sdk.modem.OnModemDialListener;
import com.dorsaza.upos.uapi.device.modem.ModemDialListenerStub;

/**
 * 链接结果回调接口实现类，使底层可通过此类向应用层回传结果
 *
 */
public class ConnectResultListener extends ModemDialListenerStub {
  public OnModemDialListener listener;

  public ConnectResultListener(OnModemDialListener listener) { this.listener = listener; }

  @Override
  public void onConnectResult(int ret) throws RemoteException {
    // listener is not null-checked, so it must be set before the service calls back.
    listener.onConnectResult(ret);
  }
}
