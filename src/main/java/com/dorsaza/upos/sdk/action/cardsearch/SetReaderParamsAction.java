/*
 * Applies per-slot reader settings from a map of CardSlotTypeEnum to Bundle, sending IC and RF
 * slots to SetIccConfigAction and the swipe slot to SetSwipeConfigAction. The result is true
 * unless at least one IC or RF configuration reports false; the swipe result is not checked.
 */
package com.dorsaza.upos.sdk.action.cardsearch;

import android.os.Bundle;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.cardconfig.SetIccConfigAction;
import com.dorsaza.upos.sdk.action.cardconfig.SetSwipeConfigAction;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.exception.CallServiceException;

import java.util.Iterator;
import java.util.Map;

/**
 * 设置读卡参数功能类。
 */
public class SetReaderParamsAction extends Action {

	/**
	 * 各个卡槽对应的扩展参数
	 */
	public Map slotParams = null;

	/**
	 * 构造函数，初始化各个参数
	 *
	 * @param slotParams
	 *            各个卡槽对应的扩展参数
	 */

	public SetReaderParamsAction(Map slotParams) {
		this.slotParams = slotParams;
	}

	@Override
	public void execute(String params) throws CallServiceException {

		// Starts true so that any single false turns it false and later successes cannot restore
		// it. For example, ICC1 succeeding and RF failing gives false, and an empty map gives
		// true.
		mRet = true;
		Iterator iter = slotParams.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();

			// Keys must be CardSlotTypeEnum and values must be Bundle; a slot absent from the
			// lookup table reads 0 and is skipped.
			switch (getSlotIndexMap()[((CardSlotTypeEnum) entry.getKey()).ordinal()]) {
			case 2:
			case 3:
			case 4:
			case 5:
				SetIccConfigAction action = new SetIccConfigAction(
						(CardSlotTypeEnum) entry.getKey(), (Bundle) entry.getValue());
				action.execute(null);
				if (!(Boolean) action.getRet()) {
					mRet = false;
				}
				break;

			case 1:
				new SetSwipeConfigAction((Bundle) entry.getValue()).execute(null);
				break;
			}
		}
	}
	static int[] slotIndexMap;
	/**
	 * Same ordinal-to-case table as in ReadInsertCardAction.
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
