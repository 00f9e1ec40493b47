/*
 * Pushes magnetic stripe reader settings from a Bundle to the service, and only the "lrc_check"
 * entry is read. The reader is fetched first, and the setting is then sent only when present. Any
 * RemoteException becomes a CallServiceException.
 */
package com.dorsaza.upos.sdk.action.cardconfig;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardReader;

/**
 * 设置磁卡刷卡时的配置参数
 *
 * @see Action
 */
public class SetSwipeConfigAction extends Action {
    public static final String actionName = "SetSwipeConfigAction";
    public Bundle config;

    public SetSwipeConfigAction(Bundle cfg) {
        this.config = cfg;
    }

    @Override
    public void execute(String data) throws CallServiceException {
        MagCardReader reader =null;
        try {
            reader = MainAction.getInstance().getService().getMagCardReader();
        } catch (RemoteException e) {
            Log.e(actionName, "getmagcardread with remote exception", e);
            throw new CallServiceException();
        }

        String key = "lrc_check";
        // config must not be null, because get is called on it directly. The cast throws
        // ClassCastException if the key holds a non-Boolean value, and an absent key yields null.
        Boolean val = (Boolean) this.config.get(key);
        // When the key is missing nothing is sent, and the reader keeps its current LRC setting.
        if (val != null) {
            // 设置新参数值
            try {
                reader.setIsCheckLrc(val);
            } catch (RemoteException e) {
                Log.e(actionName, "setischecklrc with remote exception", e);
                throw new CallServiceException();
            }
        }
    }
}
