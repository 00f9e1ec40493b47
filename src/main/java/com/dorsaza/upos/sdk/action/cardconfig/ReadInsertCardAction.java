/*
 * Starts an asynchronous card search on one IC or contactless slot for a ReadCardAction. The
 * constructor turns the requested card types into their string names. execute then picks the
 * reader for the slot and gives it an InsertCardCallback that points back here, so results arrive
 * later through that callback, not through execute. After execute, getRet is the slot itself when
 * its reader was unavailable and null when the search started, and ReadCardAction collects those
 * values.
 */
package com.dorsaza.upos.sdk.action.cardconfig;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.cardsearch.ReadCardAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;
import com.dorsaza.upos.sdk.cardslot.OnCardInfoListener;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;

import java.util.Set;

public class ReadInsertCardAction extends Action {

	public final String tag = "ReadInsertCardAction";

	public ReadCardAction parentAction;

	/**
	 * Names come from CardTypeEnum.toString, in the iteration order of the set given to the
	 * constructor.
	 */
	public String[] cardTypeNames;

	public CardSlotTypeEnum slotType;

	public int timeout;
	public OnCardInfoListener listener;

	public ReadInsertCardAction(int timeout, OnCardInfoListener listener,
			CardSlotTypeEnum slotType, Set cardTypes, ReadCardAction parentAction) {
		this.timeout = timeout;
		this.listener = listener;
		this.parentAction = parentAction;
		this.slotType = slotType;
		this.cardTypeNames = new String[cardTypes.size()];
		int idx = 0;
		// Elements must be CardTypeEnum, or the cast throws ClassCastException.
		for (Object cardType : cardTypes) {
			this.cardTypeNames[idx] = ((CardTypeEnum) cardType).toString();
			idx++;
		}
	}

	/**
	 * Static accessors that InsertCardCallback uses to reach the listener and the parent through
	 * its owner reference.
	 */
	public static OnCardInfoListener getListener(ReadInsertCardAction action) {
		return action.listener;
	}

	public static ReadCardAction getParentAction(ReadInsertCardAction action) {
		return action.parentAction;
	}

	@Override
	public void execute(String params) throws CallServiceException {

		try {
			// Cleared first so that a value from an earlier run is not reported again.
			mRet = null;
			IccCardReader reader = null;
			// Slot to reader index: ICC1 goes to case 2 and reader 1, ICC2 to case 3 and reader 2,
			// ICC3 to case 4 and reader 3, and RF to case 5 and reader 7. SWIPE maps to 1 and any
			// unmapped slot maps to 0, and both fall to the default branch, which only logs.
			switch (getSlotIndexMap()[this.slotType.ordinal()]) {
			case 2:

				reader = MainAction.getInstance().getService()
						.getIccCardReader(1);
				// A null reader means the search could not start, so the slot is reported through
				// mRet and ReadCardAction returns it in its failure set.
				if (reader != null) {
					reader.searchCard(new InsertCardCallback(ReadInsertCardAction.this,
							reader, slotType), this.timeout,
							this.cardTypeNames);
				} else
					mRet = this.slotType;
				break;
			case 3:
				reader = MainAction.getInstance().getService()
						.getIccCardReader(2);
				if (reader != null) {
					reader.searchCard(new InsertCardCallback(ReadInsertCardAction.this,
							reader, slotType), this.timeout,
							this.cardTypeNames);
				} else
					mRet = this.slotType;
				break;
			case 4:
				reader = MainAction.getInstance().getService()
						.getIccCardReader(3);
				if (reader != null) {
					reader.searchCard(new InsertCardCallback(ReadInsertCardAction.this,
							reader, slotType), this.timeout,
							this.cardTypeNames);
				} else
					mRet = this.slotType;
				break;
			case 5:
				reader = MainAction.getInstance()
						.getService().getIccCardReader(7);
				if (reader != null) {
					reader.searchCard(new InsertCardCallback(ReadInsertCardAction.this,
							reader, slotType), this.timeout,
							this.cardTypeNames);
				} else
					mRet = this.slotType;
				break;
			default:
				Log.e(tag, "error ic slot type : " + slotType);
				break;
			}
		} catch (RemoteException e) {
			// A service failure aborts this slot and propagates to ReadCardAction, ending its loop
			// before later slots start.
			Log.d(tag, "searchcard with remote exception", e);
			throw new CallServiceException();
		}
	}
	static int[] slotIndexMap;
	/**
	 * Lazily built table from a CardSlotTypeEnum ordinal to the case numbers used in execute;
	 * entries left unset read 0. Each assignment catches NoSuchFieldError, so a constant absent
	 * from the enum at run time only leaves its entry at 0.
	 */
	static int[] getSlotIndexMap(){
		if (slotIndexMap!=null) return slotIndexMap;
		slotIndexMap =new int[CardSlotTypeEnum.values().length];
		try{slotIndexMap[CardSlotTypeEnum.ICC1.ordinal()]=2;} catch(NoSuchFieldError e){}
		try{slotIndexMap[CardSlotTypeEnum.ICC2.ordinal()]=3;} catch(NoSuchFieldError e){}
		try{slotIndexMap[CardSlotTypeEnum.ICC3.ordinal()]=4;} catch(NoSuchFieldError e){}
		try{slotIndexMap[CardSlotTypeEnum.RF.ordinal()]=5;} catch(NoSuchFieldError e){}
		try{slotIndexMap[CardSlotTypeEnum.SWIPE.ordinal()]=1;} catch(NoSuchFieldError e){}
		return slotIndexMap;
	}
}
