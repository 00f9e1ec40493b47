/*
 * Powers off and halts the PSAM in the reader chosen by a PsamSlot, then clears the shared reader
 * MainAction holds.
 */
package com.dorsaza.upos.sdk.action.psam;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.psam.PsamSlot;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.cpu.CpuCardHandler;
import com.dorsaza.upos.uapi.device.reader.handler.ReaderHandler;

public class PsamQuitAction extends Action {

    public final String actionName = "PsamQuitAction";

    public PsamSlot psamSlot;

    public PsamQuitAction(PsamSlot psamSlot) {
        this.psamSlot = psamSlot;
    }

    @Override
    public void execute(String appName) throws CallServiceException {
        try {
            ReaderHandler reader = MainAction.getInstance().getService().getReaderHandler(psamSlot.getReaderSlot());
            CpuCardHandler cpu = MainAction.getInstance().getService().getCpuCardHandler(reader);
            // 断电
            cpu.setPowerOff();
            cpu.halt();
            // This clears MainAction's shared reader even though the PSAM commands went through
            // the slot's own reader, so IC and Mifare actions that call getReader afterwards are
            // affected too. A RemoteException from either card call skips this line.
            MainAction.getInstance().setReader(null);
        } catch (RemoteException e) {
            Log.e(actionName, "psam quit with remote exception", e);
            throw new CallServiceException();
        }
    }
}
