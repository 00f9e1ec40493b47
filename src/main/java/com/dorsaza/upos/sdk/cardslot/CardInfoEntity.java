/*
 * Holds the outcome of one card read: the card type and slot, a card number, and three magnetic
 * tracks, each with its own check result. Fields are public and are also reached through getters
 * and setters that only read or write them.
 */
package com.dorsaza.upos.sdk.cardslot;

import com.dorsaza.upos.sdk.SdkModule;

/**
 * A card that was read: its type and slot, its number (M1 cards) or its magnetic tracks.
 */
public class CardInfoEntity implements SdkModule {
    /**
     * Every field starts null. Nothing here keeps the type, slot, number and tracks consistent
     * with each other.
     */
    public CardTypeEnum acturalEnterType;
    public CardSlotTypeEnum mSlotType;
    public String cardNo;
    /**
     * Tracks are stored as strings. Each tkNValidResult holds the LrcEnum result for the track
     * with the same number.
     */
    public String tk1;
    public String tk2;
    public String tk3;
    public LrcEnum tk1ValidResult;
    public LrcEnum tk2ValidResult;
    public LrcEnum tk3ValidResult;

    public CardTypeEnum getActuralEnterType() {
        return acturalEnterType;
    }

    public void setActuralEnterType(CardTypeEnum acturalEnterType) {
        this.acturalEnterType = acturalEnterType;
    }

    public CardSlotTypeEnum getmSlotType() {
        return mSlotType;
    }

    public void setmSlotType(CardSlotTypeEnum mSlotType) {
        this.mSlotType = mSlotType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getTk1() {
        return tk1;
    }

    public void setTk1(String tk1) {
        this.tk1 = tk1;
    }

    public String getTk2() {
        return tk2;
    }

    public void setTk2(String tk2) {
        this.tk2 = tk2;
    }

    public String getTk3() {
        return tk3;
    }

    public void setTk3(String tk3) {
        this.tk3 = tk3;
    }

    public LrcEnum getTk1ValidResult() {
        return tk1ValidResult;
    }

    public void setTk1ValidResult(LrcEnum tk1ValidResult) {
        this.tk1ValidResult = tk1ValidResult;
    }

    public LrcEnum getTk2ValidResult() {
        return tk2ValidResult;
    }

    public void setTk2ValidResult(LrcEnum tk2ValidResult) {
        this.tk2ValidResult = tk2ValidResult;
    }

    public LrcEnum getTk3ValidResult() {
        return tk3ValidResult;
    }

    public void setTk3ValidResult(LrcEnum tk3ValidResult) {
        this.tk3ValidResult = tk3ValidResult;
    }
}
