/*
 * Applies a Bundle of reader settings to each PSAM slot's reader, with configMap keyed by PsamSlot
 * and valued by Bundle. mRet starts true and ends as the last setConfig result reached.
 */
package com.dorsaza.upos.sdk.action.psam;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.psam.PsamSlot;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.reader.handler.ReaderHandler;

import java.util.Map;

public class SetConfigAction extends Action {
    public Map configMap;

    public static final String ACTION_NAME = "SetConfigAction";

    public SetConfigAction(Map configMap) {
        this.configMap = configMap;
    }

    @Override
    public void execute(String appName) throws CallServiceException {
        mRet = true;
        ReaderHandler reader;
        // Entries follow the map's own iteration order, and an empty map leaves mRet true. A key
        // or value of another type fails with a ClassCastException.
        for (Object func : configMap.entrySet()) {
            try {
                reader = MainAction.getInstance().getService().getReaderHandler(((PsamSlot) ((Map.Entry)func).getKey()).getReaderSlot());
                // A slot whose reader lookup gives null is skipped without touching mRet.
                if (reader != null) {
                    mRet = reader.setConfig((Bundle)((Map.Entry)func).getValue());
                    if (!(boolean)mRet) {
                        // The first false result stops the loop, so slots later in the iteration
                        // are not configured.
                        break;
                    }
                }
            } catch (RemoteException e) {
                Log.e(ACTION_NAME, "psam set config with remote exception", e);
                throw new CallServiceException();
            }
        }
    }
}
