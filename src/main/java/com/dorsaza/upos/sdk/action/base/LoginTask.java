/*
 * Runs the service login off the main thread after the connection binds, then reports the status
 * to the listener and records the login state on the owning MainAction.
 */
package com.dorsaza.upos.sdk.action.base;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

public class LoginTask implements Runnable {

	public final MainServiceConnection connection;

	public LoginTask(MainServiceConnection connection) {
		super();
		this.connection = connection;
	}

	@Override
	public void run() {
		// Starts at 1, the failed status, so a RemoteException counts as a failed login.
		int status = 1;
		try {
			// Null params are replaced with an empty Bundle, so the service login receives a
			// Bundle.
			if (MainAction.paramsOf(MainServiceConnection.ownerOf(connection)) == null) {
				MainAction.setParams(
						MainServiceConnection.ownerOf(connection), new Bundle());
			}
			status = MainAction.serviceOf(
					MainServiceConnection.ownerOf(connection)).login(
					MainAction.paramsOf(MainServiceConnection
							.ownerOf(connection)),
					MainAction.appNameOf(MainServiceConnection
							.ownerOf(connection)));
		} catch (RemoteException e) {
			Log.e("MainAction", "login with remote exception", e);
		}
		if (MainAction.listenerOf(MainServiceConnection.ownerOf(connection)) != null) {
			MainAction.listenerOf(MainServiceConnection.ownerOf(connection))
					.onStatus(status);
		}
		// Any status other than 1 counts as logged in; for example, 0 gives LOGINED and 1 gives
		// LOGOUTED.
		if (status != 1) {
			MainAction.setState(MainServiceConnection.ownerOf(connection),
					LoginState.LOGINED);
		} else {
			MainAction.setState(MainServiceConnection.ownerOf(connection),
					LoginState.LOGOUTED);
		}
	}

}
