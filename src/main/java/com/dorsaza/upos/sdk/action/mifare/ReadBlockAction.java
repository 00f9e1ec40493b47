/*
 * Reads one Mifare block through the M1 handler of MainAction's shared reader, using the block
 * number and data array held by a BlockEntity, and stores the handler's result in mRet.
 */
package com.dorsaza.upos.sdk.action.mifare;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.m1.BlockEntity;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.m1.M1CardHandler;
import com.dorsaza.upos.uapi.device.reader.handler.ReaderHandler;

public class ReadBlockAction extends Action {
    public BlockEntity blockEntity;

    public static final String ACTION_NAME = "ReadBlockAction";

    public ReadBlockAction(BlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    @Override
    public void execute(String appName) throws CallServiceException {
        try {
            ReaderHandler reader = MainAction.getInstance().getReader();
            M1CardHandler mifare = MainAction.getInstance().getService().getM1CardHandler(reader);
            // The array from getBlkData goes to the handler as the read target. If the call
            // throws, mRet keeps its earlier value because the assignment never happens.
            mRet = mifare.readBlock(blockEntity.getBlkNo(),blockEntity.getBlkData());
        } catch (RemoteException e) {
            Log.e(ACTION_NAME, "readBlock with remote exception", e);
            throw new CallServiceException();
        }
    }
}
