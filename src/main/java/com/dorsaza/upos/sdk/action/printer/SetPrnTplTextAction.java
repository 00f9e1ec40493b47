/*
 * Sends template text to the printer through setPrnTplText and keeps its return value in mRet. A
 * RemoteException is logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 设置打印模板文本
 */
public class SetPrnTplTextAction extends Action {
    public static final String actionName = "setPrnTplTextAction";
    public String text = null;

    /**
     * 构造函数
     *
     * @param text 文本内容
     */
    public SetPrnTplTextAction(String text) {
        this.text = text;
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            // text is passed as is, with no null or empty check here.
            mRet = MainAction.getInstance().getService().getPrinter().setPrnTplText(text);
        } catch (RemoteException e) {
            Log.e(actionName, "appendprnstr with remote exception", e);
            throw new CallServiceException();
        }
    }
}
