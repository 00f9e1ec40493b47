/*
 * Powers up or activates the card in the shared reader that MainAction holds. For contact slots it
 * also copies the answer-to-reset bytes into the caller's atr array. execute stores a boolean in
 * mRet and turns a RemoteException from the service into a CallServiceException, so callers read
 * mRet only after a normal return.
 */
package com.dorsaza.upos.sdk.action.ic;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.cpu.CpuCardHandler;
import com.dorsaza.upos.uapi.device.reader.handler.ReaderHandler;

public class IcCardInitAction extends Action {
    public byte[] atr;
    public CardSlotTypeEnum slotType;

    public static final String ACTION_NAME = "IcCardInitAction";

    public IcCardInitAction(byte[] atr,CardSlotTypeEnum slotType) {
        this.atr = atr;
        this.slotType = slotType;
    }

    @Override
    public void execute(String appName) throws CallServiceException {
        try {

            byte[] tmpbuffer= null;
            boolean result;

            // The atr array serves as both a gate and an output buffer: a null array, or one
            // shorter than 4 bytes, fails without touching the reader.
            if(null != atr && atr.length >= 4){
                ReaderHandler reader = MainAction.getInstance().getReader();
                CpuCardHandler device = MainAction.getInstance().getService().getCpuCardHandler(reader);
                // An RF slot is only activated, so atr keeps its incoming contents on this path.
                if(CardSlotTypeEnum.RF == slotType){
                    result = device.active();
                    Log.e(ACTION_NAME,"active success:"+result);
                }else{
                    tmpbuffer = new byte[512];
                    result = device.setPowerOn(tmpbuffer);
                    Log.e(ACTION_NAME,"setPowerOn success:"+result);
                    if (!result) {
                        mRet = false;
                        return;
                    }
                    // Copies min(512, atr.length) bytes; for example, a 32-byte atr receives the
                    // first 32 bytes the power-on wrote.
                    System.arraycopy(tmpbuffer, 0, atr, 0, tmpbuffer.length > atr.length ?atr.length :tmpbuffer.length);
                }
                mRet = result;
            }else{
                mRet = false;
                Log.e(ACTION_NAME,"active fail,mAtr is null");
            }

        } catch (RemoteException e) {
            Log.e(ACTION_NAME, "ic init with remote exception",e);
            throw new CallServiceException();
        }
    }
}
