/*
 * Writes one Mifare block through the M1 handler of MainAction's shared reader, taking the block
 * number and data from a BlockEntity and storing the handler's result in mRet. A RemoteException
 * is logged and rethrown as CallServiceException.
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

public class WriteBlockAction extends Action {
    public BlockEntity blockEntity;

    public static final String ACTION_NAME = "ReadBlockAction";

    public WriteBlockAction(BlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    @Override
    public void execute(String appName) throws CallServiceException {
        try {
            ReaderHandler reader = MainAction.getInstance().getReader();
            M1CardHandler mifare = MainAction.getInstance().getService().getM1CardHandler(reader);
            // Here the entity's data is input, so it must already hold the bytes to write; a null
            // entity throws a NullPointerException before writeBlock runs.
            mRet = mifare.writeBlock(blockEntity.getBlkNo(),blockEntity.getBlkData());
        } catch (RemoteException e) {
            Log.d(ACTION_NAME, "writeblock with remote exception", e);
            throw new CallServiceException();
        }
    }
}
