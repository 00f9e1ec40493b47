/*
 * Stops card searches in progress, either on the given slots or, when none are given, on every
 * reader this code knows of. The constructor copies the slots into its own set, so later changes
 * to the caller's set have no effect. An empty or null argument selects the stop-all path. The
 * first RemoteException from the service ends the loop and is rethrown as CallServiceException, so
 * readers after it are not stopped.
 */
package com.dorsaza.upos.sdk.action.cardsearch;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 停止刷卡功能类。
 */
public class StopReadAction extends Action {
	/**
	 * Never null, since the constructor only adds to it; an empty set means stop everything.
	 */
	public Set slots = new HashSet();
	public static final String TAG = "StopReadAction";

	/**
	 * 构造函数，初始化各个参数
	 *
	 * slots
	 *            各个卡槽类型
	 */
	public StopReadAction(Set slots) {
		if (slots != null && slots.size() > 0) {
			this.slots.addAll(slots);
		}
	}

	@Override
	public void execute(String params) throws CallServiceException {
		try {
			if (slots != null && slots.size() > 0) {
				Iterator iter = slots.iterator();
				while (iter.hasNext()) {
					CardSlotTypeEnum temp = (CardSlotTypeEnum) iter.next();
					// Case numbers follow the table below. For example, {SWIPE, RF} stops the
					// magnetic reader through case 1 and IC reader 7 through case 5, in whatever
					// order the HashSet yields them.
					switch (getSlotIndexMap()[temp.ordinal()]) {
					case 1:
						// The magnetic reader is stopped directly, while each IC reader is skipped
						// when the service returns null for its index.
						MainAction.getInstance().getService().getMagCardReader().stopSearch();
						break;

					case 2:
						IccCardReader ICCardRead = MainAction.getInstance()
								.getService().getIccCardReader(1);
						if (ICCardRead != null) {
							ICCardRead.stopSearch();
						}
						break;
					case 3:
						IccCardReader ICCard2Read = MainAction.getInstance()
								.getService().getIccCardReader(2);
						if (ICCard2Read != null) {
							ICCard2Read.stopSearch();
						}
						break;

					case 4:
						IccCardReader ICCard3Read = MainAction.getInstance()
								.getService().getIccCardReader(3);
						if (ICCard3Read != null) {
							ICCard3Read.stopSearch();
						}
						break;
					case 5:
						IccCardReader RFCardRead = MainAction.getInstance()
								.getService().getIccCardReader(7);
						if (RFCardRead != null) {
							RFCardRead.stopSearch();
						}
						break;
					// Slots with no table entry read 0 and are skipped.
					default:
						continue;
					}
				}
			} else {
				// Stop-all also covers IC readers 4, 5 and 6, which no single slot maps to.
				MainAction.getInstance().getService().getMagCardReader().stopSearch();
				IccCardReader ICCardRead = MainAction.getInstance()
						.getService().getIccCardReader(1);
				if (ICCardRead != null) {
					ICCardRead.stopSearch();
				}
				IccCardReader ICCard2Read = MainAction.getInstance()
						.getService().getIccCardReader(2);
				if (ICCard2Read != null) {
					ICCard2Read.stopSearch();
				}
				IccCardReader ICCard3Read = MainAction.getInstance()
						.getService().getIccCardReader(3);
				if (ICCard3Read != null) {
					ICCard3Read.stopSearch();
				}
				IccCardReader RFCardRead = MainAction.getInstance()
						.getService().getIccCardReader(7);
				if (RFCardRead != null) {
					RFCardRead.stopSearch();
				}
				IccCardReader SCC11Read = MainAction.getInstance()
						.getService().getIccCardReader(4);
				IccCardReader SCC13Read = MainAction.getInstance()
						.getService().getIccCardReader(5);
				IccCardReader SCC14Read = MainAction.getInstance()
						.getService().getIccCardReader(6);
				if (SCC11Read != null) {
					SCC11Read.stopSearch();
				}
				if (SCC13Read != null) {
					SCC13Read.stopSearch();
				}
				if (SCC14Read != null) {
					SCC14Read.stopSearch();
				}
			}

		} catch (RemoteException e) {
			Log.d(TAG, "stopsearch with remote exception", e);
			throw new CallServiceException();
		}
	}
	static int[] slotIndexMap;
	/**
	 * Lazily filled ordinal-to-case table used by the switch above; entries for slots without a
	 * case stay 0.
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
