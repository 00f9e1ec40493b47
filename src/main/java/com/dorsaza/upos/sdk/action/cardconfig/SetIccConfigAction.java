/*
 * Applies a Bundle of settings to one contact or contactless card reader chosen by a slot enum.
 * execute maps the slot to a reader index on the shared service from MainAction, calls setConfig
 * on that reader and leaves its boolean outcome in mRet. A null reader or an unmapped slot leaves
 * mRet false. A RemoteException is logged and rethrown as CallServiceException.
 */
package com.dorsaza.upos.sdk.action.cardconfig;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.reader.icc.CardReader;

public class SetIccConfigAction extends Action {
    public static final String actionName = "SetIccConfigAction";
    /**
     * Passed unchanged to setConfig, with no null or empty check here.
     */
    public Bundle config;
    public CardSlotTypeEnum slotType;

    public SetIccConfigAction(CardSlotTypeEnum type, Bundle cfg) {
        this.config = cfg;
        this.slotType = type;
    }

    @Override
    public void execute(String data) throws CallServiceException {
        try {
            // Reset first so that a missing reader or an unhandled slot leaves false rather than a
            // value from an earlier run of this action.
            mRet = false;
            switch (slotType){
                case ICC1:{
                    // ICC1, ICC2 and ICC3 map to reader indexes 1, 2 and 3, and RF maps to index
                    // 7.
                    CardReader cardReader = MainAction.getInstance().getService()
                            .getCardReader(1);
                    // A null reader is skipped without logging, so the caller sees only mRet
                    // false.
                    if(null != cardReader){
                        mRet = cardReader.setConfig(config);
                    }
                    break;
                }
                case ICC2:{
                    CardReader cardReader = MainAction.getInstance().getService()
                            .getCardReader(2);
                    if(null != cardReader){
                        mRet = cardReader.setConfig(config);
                    }
                    break;
                }
                case ICC3:{
                    CardReader cardReader = MainAction.getInstance().getService()
                            .getCardReader(3);
                    if(null != cardReader){
                        mRet = cardReader.setConfig(config);
                    }
                    break;
                }
                case RF:{
                    CardReader cardReader = MainAction.getInstance().getService()
                            .getCardReader(7);
                    if(null != cardReader){
                        mRet = cardReader.setConfig(config);
                    }
                    break;
                }
                // Any other slot value logs an error and keeps mRet false.
                default:
                    Log.e(actionName, "error card type in set ic config : " + slotType);
                    break;
            }
        } catch (RemoteException e) {
            Log.e(actionName, "ic setconfig with remote exception", e);
            // The RemoteException is logged with its stack but is not chained into the
            // CallServiceException, so callers see only the wrapper.
            throw new CallServiceException();
        }
    }

}
