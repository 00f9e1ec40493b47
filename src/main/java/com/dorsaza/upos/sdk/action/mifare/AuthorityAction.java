/*
 * Authenticates a Mifare block through the M1 handler of MainAction's shared reader, using the key
 * type, block number, key and serial number from an AuthEntity. The handler's result goes straight
 * into mRet, and a RemoteException becomes a CallServiceException.
 */
package com.dorsaza.upos.sdk.action.mifare;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.card.m1.AuthEntity;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.card.m1.M1CardHandler;
import com.dorsaza.upos.uapi.device.reader.handler.ReaderHandler;

public class AuthorityAction extends Action {
    public AuthEntity authEntity;
    public static final String ACTION_NAME = "AuthorityAction";

    public AuthorityAction(AuthEntity entity) {
        this.authEntity = entity;
    }

    @Override
    public void execute(String appName) throws CallServiceException {
        try {
            ReaderHandler reader = MainAction.getInstance().getReader();
            M1CardHandler mifare = MainAction.getInstance().getService().getM1CardHandler(reader);
            // The key type is sent as its int code and the serial number as its byte form, so a
            // null key type or serial number makes this line throw a NullPointerException before
            // authority runs.
            mRet = mifare.authority(authEntity.getKeyType().toInt(), authEntity.getBlkNo(), authEntity.getPwd(), authEntity.getSerialNo().getBytes());
        } catch (RemoteException e) {
            Log.e(ACTION_NAME, "authority with remote exception", e);
            throw new CallServiceException();
        }
    }
}
