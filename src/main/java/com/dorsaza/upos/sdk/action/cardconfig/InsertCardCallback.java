/*
 * Receives the result of one IC or contactless card search and turns it into a CardInfoEntity for
 * the caller's OnCardInfoListener. Several of these callbacks can be live at once, one per slot
 * that a ReadCardAction searches. They share that parent's state field, and only the first to find
 * it at START_LISTENER reports; the rest return without reporting. The winning callback also
 * records its reader in MainAction, and CheckIcCardInsertAction later asks that reader whether a
 * card is present.
 */
package com.dorsaza.upos.sdk.action.cardconfig;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.cardsearch.ReadState;
import com.dorsaza.upos.sdk.cardslot.CardInfoEntity;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;
import com.dorsaza.upos.sdk.utils.common.ByteUtils;
import com.dorsaza.upos.uapi.device.reader.icc.IccCardReader;
import com.dorsaza.upos.uapi.device.reader.icc.OnSearchIccCardListener;

// 生成插卡回调类
public class InsertCardCallback extends OnSearchIccCardListener {
	/**
	 * The action that started the search, used to reach the parent ReadCardAction and the
	 * listener.
	 */
	public final ReadInsertCardAction owner;
	/**
	 * The reader that ran this search; it is handed to MainAction only when this callback wins.
	 */
	public IccCardReader reader;
	public CardSlotTypeEnum slotType;

	public InsertCardCallback(ReadInsertCardAction owner,
			IccCardReader reader, CardSlotTypeEnum slotType) {
		this.owner = owner;
		this.reader = reader;
		this.slotType = slotType;
	}

	@Override
	public void onSearchResult(int errCode, Bundle bundle) throws RemoteException {

        Log.d(owner.tag, "sync wait init done");
        // This block waits until ReadCardAction.execute releases its lock, so every search has
        // started and state is set. The state is checked and set under that lock, so only one
        // slot's result gets through.
        synchronized (owner.getParentAction(owner)) {
			Log.d(owner.tag, "sync init done");

			if (owner.getParentAction(this.owner).state != ReadState.START_LISTENER) {
				Log.d(owner.tag, "callback not inited or called");
				return;
			}
			owner.getParentAction(this.owner).state = ReadState.LISTENED;
		}
		// This runs after the lock is released, and from here on CheckIcCardInsertAction queries
		// this reader.
		MainAction.getInstance().setReader(reader);
		CardInfoEntity entity = new CardInfoEntity();

		CardTypeEnum cardType = null;
		// A missing bundle or a missing CardType key is reported as FALL_BACK, while a name that
		// matches none of the branches leaves the type null. Matching compares against each enum's
		// toString, the same form that ReadInsertCardAction sends in cardTypeNames.
		if (bundle != null && (bundle.getString("CardType") != null)) {
			if (bundle.getString("CardType").equals(CardTypeEnum.AT24CXX.toString())) {
				cardType = CardTypeEnum.AT24CXX;
			} else if (bundle.getString("CardType").equals( CardTypeEnum.AT88SC102.toString())) {
				cardType = CardTypeEnum.AT88SC102;
			} else if (bundle.getString("CardType").equals(CardTypeEnum.AT88SC1604.toString())) {
				cardType = CardTypeEnum.AT88SC1604;
			} else if (bundle.getString("CardType").equals(CardTypeEnum.AT88SC1608.toString())) {
				cardType = CardTypeEnum.AT88SC1608;
			} else if (bundle.getString("CardType").equals(CardTypeEnum.CPUCARD.toString())) {
				cardType = CardTypeEnum.CPUCARD;
			} else if (bundle.getString("CardType").equals(CardTypeEnum.FALL_BACK.toString())) {
				cardType = CardTypeEnum.FALL_BACK;
			} else if (bundle.getString("CardType").equals(CardTypeEnum.FELICA.toString())) {
				cardType = CardTypeEnum.FELICA;
			} else if (bundle.getString("CardType").equals(CardTypeEnum.M1CARD.toString())) {
				cardType = CardTypeEnum.M1CARD;
			} else if (bundle.getString("CardType").equals(CardTypeEnum.SLE44X2.toString())) {
				cardType = CardTypeEnum.SLE44X2;
			} else if (bundle.getString("CardType").equals(CardTypeEnum.SLE44X8.toString())) {
				cardType = CardTypeEnum.SLE44X8;
			} else {
				cardType = null;
			}
		} else {
			cardType = CardTypeEnum.FALL_BACK;
		}

		// The m1_sn bytes are read as ASCII text to form the card number; without them the card
		// number stays unset.
		if (bundle != null && bundle.getByteArray("m1_sn") != null) {
			entity.setCardNo(ByteUtils.ascii2Str(bundle.getByteArray("m1_sn")));
		}
		entity.setActuralEnterType(cardType);
		entity.setmSlotType(slotType);
		// errCode is passed through unchanged, and the entity is built and delivered whatever its
		// value.
		owner.getListener(this.owner).onCardInfo(errCode, entity);
	}

}
