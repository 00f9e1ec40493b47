/*
 * Sends the stored date-time string to the service to set the system clock and turns a
 * RemoteException into CallServiceException; it returns no result.
 */
package com.dorsaza.upos.sdk.action.base;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.exception.CallServiceException;

/**
 * 类名：SetSystemClockAction
 * 
 */
public class SetSystemClockAction extends Action {

	public static final String LOG_TAG = "SetSystemClockAction";

	public String dateTime;

	/**
	 * @param dateTime
	 *            时间
	 */
	public SetSystemClockAction(String dateTime) {
		this.dateTime = dateTime;
	}

	@Override
	public void execute(String value) throws CallServiceException {
		try {
			// The string is passed as it is; nothing here parses or checks it.
			MainAction.getInstance().getService().setSystemClock(this.dateTime);
		} catch (RemoteException e) {
			Log.e(LOG_TAG, "setsystemclock with remote exception", e);
			throw new CallServiceException();
		}
	}

}
