/*
 * Reports whether a card is present in the IC reader last recorded by a winning
 * InsertCardCallback. If no reader has been recorded yet, the result is false without calling the
 * service, and a service failure becomes CallServiceException.
 */
package com.dorsaza.upos.sdk.action.cardsearch;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;

public class CheckIcCardInsertAction extends Action {
	public static final String TAG = "CheckIcCardInsertAction";
	public CheckIcCardInsertAction() {
	}
	@Override
	public void execute(String params) throws CallServiceException {
		if (MainAction.getInstance().getReader() == null) {
			mRet = false;
			return;
		}
		try {
			mRet = MainAction.getInstance().getReader().isCardExists();
		} catch (RemoteException e) {
			Log.e(TAG, "iccardexists with remote exception", e);
			throw new CallServiceException();
		}
		return;
	}
}
