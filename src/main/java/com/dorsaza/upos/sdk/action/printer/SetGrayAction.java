/*
 * Sets the print gray level. It builds a one-entry Bundle with the "graylevel" key and the enum's
 * int value, then sends it through the printer's setConfig. No other printer setting is put in
 * this Bundle.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.printer.GrayLevelEnum;
import com.dorsaza.upos.uapi.device.printer.Printer;

/**
 * 设置打印参数之打印灰度
 *
 * @see Action
 */
public class SetGrayAction extends Action {
    public static final String actionName = "SetGrayAction";
    public GrayLevelEnum grayLevel;

    /**
     * 构造函数
     *
     * @param data 灰度值
     */
    public SetGrayAction(GrayLevelEnum data) {
        this.grayLevel = data;
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            Printer printer = MainAction.getInstance().getService().getPrinter();
            Bundle config = new Bundle();
            // grayLevel must be non-null. A null here throws NullPointerException, which is not
            // turned into CallServiceException.
            config.putInt("graylevel", grayLevel.toInt());
            printer.setConfig(config);
        } catch (RemoteException e) {
            Log.e(actionName, "printer setconfig with remote exception", e);
            throw new CallServiceException();
        }
    }
}
