/*
 * Runs one card read over several slots. It builds a search action for each requested slot, starts
 * each one while holding this object's lock, and then sets state to START_LISTENER. The callbacks
 * lock this same object, so the result set in getRet and the state are both in place before any
 * callback can report.
 */
package com.dorsaza.upos.sdk.action.cardsearch;

import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.cardconfig.ReadInsertCardAction;
import com.dorsaza.upos.sdk.action.cardconfig.ReadSwipeCardAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;
import com.dorsaza.upos.sdk.cardslot.OnCardInfoListener;
import com.dorsaza.upos.sdk.exception.CallServiceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReadCardAction extends Action {
	public static final String TAG = "ReadCardAction";
	public Set cardSlots = null;
	public Set cardTypes = null;
	public int timeout;
	public OnCardInfoListener listener;
	/**
	 * Starting at LISTENED drops any callback that fires before execute.
	 */
	public ReadState state = ReadState.LISTENED;
	public Map params = null;

	public ReadCardAction(Set cardSlots, Set cardTypes, int timeout,
			OnCardInfoListener listener, Map params) {
		this.cardSlots = cardSlots;
		this.timeout = timeout;
		this.listener = listener;
		this.cardTypes = cardTypes;
		this.params = params;
	}

	@Override
	public void execute(String params) throws CallServiceException {

		state = ReadState.START_ACTION;
		List<Action> actions = new ArrayList<Action>();
		for (CardSlotTypeEnum each : (Set<CardSlotTypeEnum>) this.cardSlots) {
			switch (each) {
			case ICC1:
			case ICC2:
			case ICC3:
			case RF:
				try {
					// The set is the one given to the constructor, so removing MAG_CARD changes
					// the caller's set; an unmodifiable set keeps MAG_CARD and only logs.
					cardTypes.remove(CardTypeEnum.MAG_CARD);
				} catch (UnsupportedOperationException e) {
					Log.e(TAG, "card type set is unmodifiable", e);
				}
				actions.add(new ReadInsertCardAction(timeout, listener, each,
						cardTypes, this));
				break;

			case SWIPE:

				actions.add(new ReadSwipeCardAction(timeout, listener, this,
						this.params));
				break;
			}
		}
		synchronized (this) {
			Set ret = new HashSet();
			for (Action action : actions) {
				action.execute(null);
				// Holds the slots whose reader was missing; for example, requesting ICC1 and RF
				// with no RF reader gives {RF}.
				CardSlotTypeEnum result = (CardSlotTypeEnum) action.getRet();
				if (result != null) {
					ret.add(result);
				}
			}
			mRet = ret;
			state = ReadState.START_LISTENER;
		}

	}
}
