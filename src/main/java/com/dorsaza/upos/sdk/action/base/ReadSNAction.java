/*
 * Fetches the device info bundle from the service and returns its "sn" entry as the result string.
 */
package com.dorsaza.upos.sdk.action.base;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 类名：ReadSNAction
 * 
 */
public class ReadSNAction extends Action {

	public static final String LOG_TAG = "ReadSNAction";

	@Override
	public void execute(String value) throws CallServiceException {

		String sn = null;
		try {
			Bundle bundle = MainAction.getInstance().getService().getDeviceInfo();
			// A missing key gives null; a value that is not a String throws ClassCastException.
			sn = (String) bundle.get("sn");
		} catch (RemoteException e) {
			Log.e(LOG_TAG, "getdevinfo with remote exception", e);
			throw new CallServiceException();
		}

		mRet = sn;
	}

}
