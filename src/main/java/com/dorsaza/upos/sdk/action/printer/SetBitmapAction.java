/*
 * Sends one Bitmap to the printer through the shared service and keeps appendImage's return value
 * in mRet. A RemoteException is logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * appendImage 添加一副图片到打印缓冲中。
 *
 * @see Action
 */
public class SetBitmapAction extends Action {
    public static final String actionName = "SetBitmapAction";
    public Bitmap bitmap;

    /**
     * 构造函数
     *
     * @param data 图片信息
     */
    public SetBitmapAction(Bitmap data) {
        this.bitmap = data;
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            // bitmap is passed as held at execute time, with no null check here.
            mRet = MainAction.getInstance().getService().getPrinter().appendImage(bitmap);
        } catch (RemoteException e) {
            Log.e(actionName, "appendImage with remote exception", e);
            throw new CallServiceException();
        }
    }
}
