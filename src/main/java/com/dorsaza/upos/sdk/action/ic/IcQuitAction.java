/*
 * Ends a session on the card in MainAction's shared reader by powering it off, halting it, and
 * then clearing the shared reader.
 */
package com.dorsaza.upos.sdk.action.ic;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.cpu.CpuCardHandler;
import com.dorsaza.upos.uapi.device.reader.handler.ReaderHandler;

public class IcQuitAction extends Action {

    public final String actionName = "IcQuitAction";

    @Override
    public void execute(String appName) throws CallServiceException {
        try {
            ReaderHandler reader = MainAction.getInstance().getReader();
            CpuCardHandler cpu = MainAction.getInstance().getService().getCpuCardHandler(reader);
            // 断电
            cpu.setPowerOff();
            cpu.halt();
            // Runs only after both card calls return; a RemoteException from either skips it and
            // leaves the shared reader in place.
            MainAction.getInstance().setReader(null);
        } catch (RemoteException e) {
            Log.d(actionName, "ic quit with remote exception", e);
            throw new CallServiceException();
        }
    }
}
