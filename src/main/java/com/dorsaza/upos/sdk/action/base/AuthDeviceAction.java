/*
 * Asks the bound service to authorize the device with the stored key and exposes the returned
 * AUTHDATA string as a one-entry map.
 */
package com.dorsaza.upos.sdk.action.base;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名：AuthDeviceAction
 * 
 */
public class AuthDeviceAction extends Action {

	public static final String LOG_TAG = "AuthDeviceAction";
	public String authKey = null;

	public AuthDeviceAction(String authKey) {
		super();
		this.authKey = authKey;
	}

	@Override
	public void execute(String input) throws CallServiceException {
		Bundle bundle = null;
		try {
			bundle = MainAction.getInstance().getService().authDevice(this.authKey);
		} catch (RemoteException e) {
			Log.e(LOG_TAG, "AuthDeviceAction with remote exception", e);
			throw new CallServiceException();
		}

		// A null reply leaves mRet unchanged, so getRet returns null on a new instance.
		if (bundle == null) {
			return;
		}

		Map<String, Object> keyMap = new HashMap<String, Object>();
		String authData = bundle.getString("AUTHDATA");
		// A missing AUTHDATA is stored as an empty string, so the map always holds that key.
		if (authData == null) {
			authData = "";
		}
		keyMap.put("AUTHDATA", authData);

		mRet = keyMap;
	}

}
