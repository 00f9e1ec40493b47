package com.dorsaza.upos.sdk.cardslot;

/**
 * Told about the card read from a slot; resultCode 0 is success.
 */
public interface OnCardInfoListener {

    void onCardInfo(int resultCode, CardInfoEntity cardInfo);
}
