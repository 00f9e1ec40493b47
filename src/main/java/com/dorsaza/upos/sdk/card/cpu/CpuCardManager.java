/*
 * Drives a CPU card session through IcCardInitAction, IcExchangeAction and IcQuitAction, and
 * records in state whether the card is initialised. Each method first requires a MainAction
 * instance in the LOGINED state with a non-null reader; otherwise it logs and throws SdkException.
 * init must succeed before exchange is allowed, and quit sets state back to QUITED. All three
 * methods are synchronized, so calls on one instance and their state updates run one at a time.
 */
package com.dorsaza.upos.sdk.card.cpu;

import android.util.Log;

import com.dorsaza.upos.sdk.SdkModule;
import com.dorsaza.upos.sdk.action.ic.IcCardInitAction;
import com.dorsaza.upos.sdk.action.ic.IcExchangeAction;
import com.dorsaza.upos.sdk.action.ic.IcQuitAction;
import com.dorsaza.upos.sdk.action.base.LoginState;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

public class CpuCardManager implements SdkModule {

	public static final String TAG = "IcCardManager";

	/**
	 * Starts as QUITED, so exchange fails until init has returned true.
	 */
	public IcCardState state = IcCardState.QUITED;

	public synchronized boolean init(byte[] atr, CardSlotTypeEnum type)
		throws SdkException, CallServiceException {

		// True only when MainAction has an instance whose state is LOGINED.
		if (MainAction.getInstance() != null
			&& (MainAction.getInstance() == null || MainAction.getInstance().getState() == LoginState.LOGINED)) { //检查状态进行相关操作

			if (MainAction.getInstance().getReader() == null) { //检查reader是否初始化等
				Log.e(TAG, "failed to get reader when init cpu card");
				throw new SdkException();
			}

			IcCardInitAction action = null;

			// A null or empty atr is replaced by a new 512-byte buffer, so the init action always
			// receives a non-null array; a non-empty atr is passed as given.
			if ((atr == null) || (atr.length <= 0)) { //判断需要传入的atrbuffer

				byte[] atrBuffer = new byte[512];

				action = new IcCardInitAction(atrBuffer, type);

			} else {
				action = new IcCardInitAction(atr, type);
			}

			action.execute(null);

			boolean ret = (Boolean) action.getRet();

			// A false result leaves state unchanged, so a session that was already INITED stays
			// INITED.
			if (ret) {
				state = IcCardState.INITED;
			}

			return ret;

		} else {

			Log.e(TAG, "main action is " + MainAction.getInstance() + " in IcCardManager init");

			if (MainAction.getInstance() != null) {
				Log.e(TAG, "main action status is " + MainAction.getInstance().getState());
			}
		}

		// Reached only from the not-logged-in branch, because the logged-in branch either returns
		// or throws.
		throw new SdkException();
	}

	public synchronized void quit() throws SdkException, CallServiceException {

		if (MainAction.getInstance() != null
			&& (MainAction.getInstance() == null || MainAction.getInstance().getState() == LoginState.LOGINED)) {

			if (MainAction.getInstance().getReader() == null) {
				Log.e(TAG, "failed to get reader when quit cpu card");
				throw new SdkException();
			}

			IcQuitAction action = new IcQuitAction();

			action.execute(null);

			// Set only after execute returns; if execute throws CallServiceException, state keeps
			// its old value.
			state = IcCardState.QUITED;

		} else {

			Log.e(TAG, "main action is " + MainAction.getInstance() + " in IcCardManager quit");

			if (MainAction.getInstance() != null) {
				Log.e(TAG, "main action status is " + MainAction.getInstance().getState());
			}

			throw new SdkException();
		}
	}

	public synchronized int exchange(Apdu apdu) throws SdkException, CallServiceException {
		if (MainAction.getInstance() != null
			&& (MainAction.getInstance() == null || MainAction.getInstance().getState() == LoginState.LOGINED)) {

			if (MainAction.getInstance().getReader() == null) {
				Log.e(TAG, "failed to get reader when exchange cpu card");
				throw new SdkException();
			}

			if (state != IcCardState.INITED) {
				Log.e(TAG, "ic card is not inited");
				throw new SdkException();
			}

			IcExchangeAction action = new IcExchangeAction(apdu);

			action.execute(null);
			return (Integer) action.getRet();

		} else {

			Log.e(TAG, "main action is " + MainAction.getInstance() + " in IcCardManager exchange");

			if (MainAction.getInstance() != null) {
				Log.e(TAG, "main action status is " + MainAction.getInstance().getState());
			}

			throw new SdkException();
		}
	}
}
