/*
 * Starts printing on the shared service's printer and wraps the caller's OnPrintResultListener in
 * a new PrintResultListener. The outcome arrives later through onPrintResult rather than through
 * mRet.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.printer.OnPrintResultListener;

/**
 * 开始打印函数
 *
 * @see Action
 */
public class StartPrintAction extends Action {
    public static final String actionName = "StartPrintAction";
    public OnPrintResultListener listener;

    /**
     * 构造函数
     *
     * @param listener 打印结果监听器
     */
    public StartPrintAction(OnPrintResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            // Each call gets its own callback object. listener is not checked here, so a null
            // fails only when the result is delivered.
            MainAction.getInstance().getService().getPrinter().startPrint(new PrintResultListener(listener));
        } catch (RemoteException e) {
            Log.e(actionName, "startprint with remote exception", e);
            throw new CallServiceException();
        }
    }
}
