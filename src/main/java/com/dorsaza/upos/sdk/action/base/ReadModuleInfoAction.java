/*
 * Reads the device info bundle from the service and returns a map from each ModuleEnum value to
 * its string, looked up by the constant's name.
 */
package com.dorsaza.upos.sdk.action.base;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.system.ModuleEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名：ReadModuleInfoAction
 * 
 */
public class ReadModuleInfoAction extends Action {

	public static final String LOG_TAG = "ReadSNAction";

	@Override
	public void execute(String value) throws CallServiceException {
		Bundle bundle = null;
		try {
			bundle = MainAction.getInstance().getService().getDeviceInfo();
		} catch (RemoteException e) {
			Log.e(LOG_TAG, "getdevinfo with remote exception", e);
			throw new CallServiceException();
		}

		// A null bundle leaves mRet unset.
		if (bundle == null) {
			return;
		}

		Map<ModuleEnum, String> moduleMap = new HashMap<ModuleEnum, String>();
		for (ModuleEnum itemEnum : ModuleEnum.values()) {
			// SDK_VER takes the fixed version string instead of a bundle entry.
			if (itemEnum == ModuleEnum.SDK_VER) {
				moduleMap.put(itemEnum, "2.0.1");
			} else {
				// A key that is absent from the bundle maps to null.
				moduleMap.put(itemEnum, bundle.getString(itemEnum.toString()));
			}

		}

		mRet = moduleMap;
	}

}
