/*
 * Appends one string to the printer with a font size and bold flag taken from a FontConfig, and
 * keeps appendPrnStr's return value in mRet.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.printer.FontConfig;

/**
 * 打印文本函数
 */
public class SetPrnTextAction extends Action {
    public static final String actionName = "SetPrnTextAction";
    public String text = null;
    public FontConfig fontConfig = null;

    /**
     * 构造函数
     *
     * @param text 文本内容
     * @param fontCfg 文字配置信息
     */
    public SetPrnTextAction(String text, FontConfig fontCfg) {
        this.text = text;
        this.fontConfig = fontCfg;
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            // fontConfig, its size and its bold value are dereferenced without checks. The size
            // enum becomes an int and the bold value becomes a boolean through their own
            // conversion methods before the remote call.
            mRet = MainAction.getInstance().getService().getPrinter().appendPrnStr(text, fontConfig.getSize().toInt(), fontConfig.getBold().toBool());
        } catch (RemoteException e) {
            Log.e(actionName, "appendprnstr with remote exception", e);
            throw new CallServiceException();
        }
    }
}
