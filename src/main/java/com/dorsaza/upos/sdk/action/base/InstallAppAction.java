/*
 * Asks the bound service to install an application package from a file path, given its package and
 * application name, and reports remote failures as CallServiceException; mRet stays null.
 */
package com.dorsaza.upos.sdk.action.base;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 类名：InstallAppAction
 * 
 */
public class InstallAppAction extends Action {

	public static final String LOG_TAG = "InstallAppAction";

	public String appPath;
	public String appName;
	public String appPackage;

	/**
	 * @param appPath
	 *            软件包在文件系统中路径
	 * @param appPackage
	 *            应用包名
	 * @param appName
	 *            应用名称
	 */
	public InstallAppAction(String appPath, String appPackage, String appName) {
		this.appPath = appPath;
		this.appPackage = appPackage;
		this.appName = appName;
	}

	@Override
	public void execute(String value) throws CallServiceException {
		try {
			// The arguments go in the order path, package, name, which matches the constructor
			// rather than the order of the field declarations.
			MainAction.getInstance().getService()
					.installApp(appPath, appPackage, appName);
		} catch (RemoteException e) {
			Log.e(LOG_TAG, "installapp with remote exception", e);
			throw new CallServiceException();
		}
	}

}
