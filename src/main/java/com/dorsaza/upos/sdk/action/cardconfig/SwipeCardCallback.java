/*
 * Turns a magnetic stripe search result into a CardInfoEntity of type MAG_CARD and passes it, with
 * the result code, to the listener. It uses the same gate as InsertCardCallback on the parent
 * ReadCardAction's state, so a swipe and an inserted or tapped card cannot both be reported for
 * one read.
 */
package com.dorsaza.upos.sdk.action.cardconfig;

import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.cardsearch.ReadState;
import com.dorsaza.upos.sdk.cardslot.CardInfoEntity;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;
import com.dorsaza.upos.sdk.cardslot.LrcEnum;
import com.dorsaza.upos.uapi.device.reader.mag.MagCardInfoEntity;
import com.dorsaza.upos.uapi.device.reader.mag.OnSearchMagCardListener;

public class SwipeCardCallback extends OnSearchMagCardListener {
	public SwipeCardCallback(ReadSwipeCardAction owner) {
		this.owner = owner;
	}

	public final ReadSwipeCardAction owner;

	@Override
	public void onSearchResult(int resultCode, MagCardInfoEntity magCardInfo) throws RemoteException {

		Log.d(owner.tag, "sync wait init done");
		synchronized (owner.getParentAction(owner)) {
			Log.d(owner.tag, "sync init done");
			Log.d(owner.tag, "status is " + owner.getParentAction(this.owner).state);
			if (owner.getParentAction(this.owner).state != ReadState.START_LISTENER) {
				Log.d(owner.tag, "callback not inited or called");
				// 卡状态已经被检测过了，或者还没有初始化完毕
				return;
			}

			owner.getParentAction(this.owner).state = ReadState.LISTENED;
		}
		CardInfoEntity cardInfo = new CardInfoEntity();
		cardInfo.setActuralEnterType(CardTypeEnum.MAG_CARD);
		// Track data and their check results are copied only for result code 0; for any other code
		// the listener gets an entity with just the card type.
		if (resultCode == 0) {
			cardInfo.setTk1(magCardInfo.getTk1());
			cardInfo.setTk1ValidResult(toLrcEnum(magCardInfo.getTk1ValidResult()));
			cardInfo.setTk2(magCardInfo.getTk2());
			cardInfo.setTk2ValidResult(toLrcEnum(magCardInfo.getTk2ValidResult()));
			cardInfo.setTk3(magCardInfo.getTk3());
			cardInfo.setTk3ValidResult(toLrcEnum(magCardInfo.getTk3ValidResult()));
		}
		owner.getListener(this.owner).onCardInfo(resultCode, cardInfo);
	}

	/**
	 * Maps check codes 0, 1 and 2 to PASS, NOT_PASS and NOT_VERIFY; any other code yields null.
	 */
	private LrcEnum toLrcEnum(int result) {
		switch (result) {
		case 0:
			return LrcEnum.PASS;
		case 1:
			return LrcEnum.NOT_PASS;
		case 2:
			return LrcEnum.NOT_VERIFY;
		}
		return null;
	}
}
