/*
 * Sends one APDU to the PSAM in the reader chosen by the action's PsamSlot. The fields of the
 * caller's Apdu are copied into a fresh APDUCmd, exchanged through the CPU handler, and copied
 * back into that Apdu. The Apdu is both input and output, mRet holds the integer the exchange
 * returns, and a RemoteException is logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.psam;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.cpu.Apdu;
import com.dorsaza.upos.sdk.card.psam.PsamSlot;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.cpu.APDUCmd;
import com.dorsaza.upos.uapi.card.cpu.CpuCardHandler;
import com.dorsaza.upos.uapi.device.reader.handler.ReaderHandler;

public class PsamExchangeAction extends Action {
    public Apdu apdu;

    final public String actionName = "PsamExchangeAction";

    public PsamSlot psamSlot;

    public PsamExchangeAction(PsamSlot psamSlot, Apdu apdu) {
        this.apdu = apdu;
        this.psamSlot = psamSlot;
    }

    @Override
    public void execute(String appName) throws CallServiceException {
        try {
            // The reader is looked up from the slot on every call, so this action neither reads
            // nor changes MainAction's shared reader.
            ReaderHandler reader = MainAction.getInstance().getService().getReaderHandler(psamSlot.getReaderSlot());
            CpuCardHandler cpu = MainAction.getInstance().getService().getCpuCardHandler(reader);
            APDUCmd cmd = new APDUCmd();
            cmd.setCla(apdu.getCla());
            cmd.setDataIn(apdu.getDataIn());
            cmd.setDataOut(apdu.getDataOut());
            cmd.setDataOutLen(apdu.getDataOutLen());
            cmd.setIns(apdu.getIns());
            cmd.setLc(apdu.getLc());
            cmd.setLe(apdu.getLe());
            cmd.setP1(apdu.getP1());
            cmd.setP2(apdu.getP2());
            cmd.setSwa(apdu.getSwa());
            cmd.setSwb(apdu.getSwb());
            mRet = cpu.exchangeApduCmd(cmd);
            // Parsed as result 0 OR (both status bytes nonzero). For example, result 3 with SWA 5
            // and SWB 0 copies nothing back, so the Apdu still shows what was sent.
            if(0==(Integer)mRet || 0!=cmd.getSwa() && 0!=cmd.getSwb()  ){
                apdu.setCla(cmd.getCla());
                apdu.setDataIn(cmd.getDataIn());
                apdu.setDataOut(cmd.getDataOut());
                apdu.setDataOutLen(cmd.getDataOutLen());
                apdu.setIns(cmd.getIns());
                apdu.setLc(cmd.getLc());
                apdu.setLe(cmd.getLe());
                apdu.setP1(cmd.getP1());
                apdu.setP2(cmd.getP2());
                apdu.setSwa(cmd.getSwa());
                apdu.setSwb(cmd.getSwb());
            }
        } catch (RemoteException e) {
            Log.e(actionName, "exchangeapducmd with remote exception", e);
            throw new CallServiceException();
        }
    }
}
