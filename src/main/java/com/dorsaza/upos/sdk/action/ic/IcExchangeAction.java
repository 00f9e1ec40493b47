/*
 * Sends one APDU to the card in MainAction's shared reader. It copies every field of the SDK Apdu
 * into a service APDUCmd, runs the exchange, then copies the fields back into the same Apdu. The
 * caller's Apdu is therefore both input and output, and mRet holds the integer the exchange
 * returns.
 */
package com.dorsaza.upos.sdk.action.ic;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.cpu.Apdu;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.cpu.APDUCmd;
import com.dorsaza.upos.uapi.card.cpu.CpuCardHandler;
import com.dorsaza.upos.uapi.device.reader.handler.ReaderHandler;

public class IcExchangeAction extends Action {
    public Apdu apdu;

    public final String actionName = "IcExchangeAction";

    public IcExchangeAction(Apdu apdu) {
        this.apdu = apdu;
    }

    @Override
    public void execute(String appName) throws CallServiceException {
        try {
            ReaderHandler reader = MainAction.getInstance().getReader();
            CpuCardHandler cpu = MainAction.getInstance().getService().getCpuCardHandler(reader);
            // A fresh APDUCmd is built for each call, so nothing carries over between exchanges
            // except what the caller's Apdu holds.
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
            // By Java precedence this reads as result 0 OR (both status bytes nonzero). For
            // example, result 3 with SWA 5 and SWB 0 copies nothing back, so the Apdu keeps its
            // pre-exchange values.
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
            Log.d(actionName, "exchangeapducmd with remote exception",e);
            throw new CallServiceException();
        }
    }
}
