/*
 * Runs one block operation, chosen by an OperateTypeEnum, on a Mifare card through the M1 handler
 * of MainAction's shared reader. It passes the block number, data array and length set at
 * construction and stores the handler's result in mRet.
 */
package com.dorsaza.upos.sdk.action.mifare;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.m1.OperateTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.m1.M1CardHandler;
import com.dorsaza.upos.uapi.device.reader.handler.ReaderHandler;

public class OperateBlockAction extends Action {
    public OperateTypeEnum operateType;
    public int blockNo;
    public int dataLength;
    public byte[] data;

    public static final String ACTION_NAME = "OperateBlockAction";

    public OperateBlockAction(OperateTypeEnum operateType, int blockNo, int dataLength, byte[] data) {
        this.operateType = operateType;
        this.blockNo = blockNo;
        this.dataLength = dataLength;
        this.data = data;
    }

    @Override
    public void execute(String appName) throws CallServiceException {
        try {
            ReaderHandler reader = MainAction.getInstance().getReader();
            M1CardHandler mifare = MainAction.getInstance().getService().getM1CardHandler(reader);
            // Argument order differs from the constructor, with data before dataLength. The length
            // is passed separately rather than taken from data.length, so the two values can
            // differ.
            mRet = mifare.operateBlock( operateType.toInt(), blockNo, data, dataLength);
        } catch (RemoteException e) {
            Log.e(ACTION_NAME, "operateBlock with remote exception", e);
            throw new CallServiceException();
        }
    }
}
