/*
 * Sounds the device beeper in the given mode through the bound service and turns a RemoteException
 * into CallServiceException; it sets no result.
 */
package com.dorsaza.upos.sdk.action.base;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.system.BeeperModeEnum;

/**
 * 类名：BeepAction
 * 
 */
public class BeepAction extends Action {

	public static final String LOG_TAG = "BeepAction";

	// 蜂鸣模式
	public BeeperModeEnum mode;

	public BeepAction(BeeperModeEnum mode) {
		this.mode = mode;
	}

	@Override
	public void execute(String value) throws CallServiceException {
		try {
			// The mode is passed as the integer from toInt; a null mode throws
			// NullPointerException here.
			MainAction.getInstance().getService().getBeeper().beep(mode.toInt());
		} catch (RemoteException e) {
			Log.e(LOG_TAG, "beep with remote exception", e);
			throw new CallServiceException();
		}
	}

}
