/*
 * Starts an asynchronous magnetic stripe search for a ReadCardAction, using a SwipeCardCallback
 * that reports back to the parent's listener. Entries from the params map are forwarded to the
 * reader in a Bundle. With no map, or an empty one, the plain search without extras is used. A
 * successful start leaves getRet null, so ReadCardAction adds nothing to its failure set for this
 * slot.
 */
package com.dorsaza.upos.sdk.action.cardconfig;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.cardsearch.ReadCardAction;
import com.dorsaza.upos.sdk.cardslot.OnCardInfoListener;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardReader;

import java.util.Map;

public class ReadSwipeCardAction extends Action {

	public final String tag = "ReadSwipeCardAction";
	public OnCardInfoListener listener;
	public int timeout;
	public ReadCardAction parentAction;
	/**
	 * The raw map shared with the parent ReadCardAction; its values are read as Strings.
	 */
	public Map params;

	public ReadSwipeCardAction(int timeout, OnCardInfoListener listener,
			ReadCardAction parentAction, Map params) {
		this.timeout = timeout;
		this.listener = listener;
		this.parentAction = parentAction;
		this.params = params;
	}

	public static ReadCardAction getParentAction(ReadSwipeCardAction action) {
		return action.parentAction;
	}

	public static OnCardInfoListener getListener(ReadSwipeCardAction action) {
		return action.listener;
	}

	@Override
	public void execute(String params) throws CallServiceException {
		MagCardReader reader;
		try {
			reader = MainAction.getInstance().getService().getMagCardReader();
			Bundle bundle = null;
			SwipeCardCallback listenerWrapper = new SwipeCardCallback(
					ReadSwipeCardAction.this);
			// With a non-empty map, mkey_idx must be a numeric string; for example, "3" becomes
			// the int 3. A missing or non-numeric value makes Integer.parseInt throw
			// NumberFormatException, which already happens in the log line before the bundle is
			// built and is not caught here.
			if (this.params!=null&&this.params.size() > 0) {
				bundle = new Bundle();
				Log.d(tag, "RANDOMVAL:" + (String) this.params.get("rnd_Val"));
				bundle.putString("rnd_Val",
						(String) this.params.get("rnd_Val"));
				Log.d(tag, "ORDERNO:" + (String) this.params.get("order_no"));
				bundle.putString("order_no",
						(String) this.params.get("order_no"));
				Log.d(tag, "MKEYIDX:" + (String) this.params.get("mkey_idx")+" toint:"+Integer.parseInt((String)this.params.get("mkey_idx")));
				bundle.putInt("mkey_idx",
						(Integer.parseInt((String) this.params.get("mkey_idx"))));
				Log.d(tag,"mTimeout:"+ timeout + " listenerWrapper："+listenerWrapper+" bundle："+bundle+" reader:"+reader);
				reader.searchCard(listenerWrapper, timeout, bundle);
			} else {
				reader.searchCard(listenerWrapper, timeout);
			}

			mRet = null;
		} catch (RemoteException e) {
			Log.d(tag, "search swipe card with remote exception", e);
			throw new CallServiceException();

		}

	}

}
