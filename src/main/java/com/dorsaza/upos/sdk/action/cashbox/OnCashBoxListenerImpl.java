/*
 * Binder callback stub that logs each cash box open result and forwards the same code to the
 * wrapped CashBoxListener.
 */
package com.dorsaza.upos.sdk.action.cashbox;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.uapi.device.cashbox.CashBoxListener;
import com.dorsaza.upos.uapi.device.cashbox.CashBoxListenerStub;

public class OnCashBoxListenerImpl extends CashBoxListenerStub {
    /**
     * Must be non-null, since onOpenResult calls it without a check.
     */
    public CashBoxListener delegate;
    public static final String listenerName = "OnCashBoxListenerImpl";

    public OnCashBoxListenerImpl(CashBoxListener listener){
        delegate = listener;
    }
    @Override
    public void onOpenResult(int retCode) throws RemoteException {
        Log.d(listenerName, "onOpenResult retCode:" + retCode);
        delegate.onOpenResult(retCode);
    }
}
