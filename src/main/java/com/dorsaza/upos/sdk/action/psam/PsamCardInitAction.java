/*
 * Powers on and activates the PSAM card in the reader picked by a PsamSlot, not the shared reader
 * MainAction holds, and optionally copies the power-on bytes into the caller's atr array. A failed
 * power-on ends the action early with false; otherwise the activation result alone becomes mRet.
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

public class PsamCardInitAction extends Action {

    public byte[] atr;
    public PsamSlot psamSlot;

    public static final String ACTION_NAME = "PsamCardInitAction";

    public PsamCardInitAction(PsamSlot psamSlot, byte[] atr) {
        this.atr = atr;
        this.psamSlot = psamSlot;
    }

    @Override
    public void execute(String appName) throws CallServiceException {
        try {
            byte[] tmpbuffer = null;
            ReaderHandler reader = MainAction.getInstance().getService().getReaderHandler(psamSlot.getReaderSlot());
            CpuCardHandler device = MainAction.getInstance().getService().getCpuCardHandler(reader);
            // The power-on response lands in 256 bytes, so a 300-byte atr gets only 256 bytes
            // copied and keeps the rest as it was.
            tmpbuffer = new byte[256];
            if (!device.setPowerOn(tmpbuffer)) {
                mRet = false;
                return;
            }
            boolean ret;
            // Activation runs after a successful power-on, and its result, not the power-on's,
            // ends up in mRet.
            ret = device.active();
            // A null or short atr skips the copy but does not fail the action, unlike the IC init
            // path.
            if(null != atr && atr.length >= 4) {
                System.arraycopy(tmpbuffer, 0, atr, 0, tmpbuffer.length > atr.length ? atr.length : tmpbuffer.length);
            }
            mRet = ret;
        } catch (RemoteException e) {
            Log.d(ACTION_NAME, "psam init with remote exception", e);
            throw new CallServiceException();
        }
    }
}
