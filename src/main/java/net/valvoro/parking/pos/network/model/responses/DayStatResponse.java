/*
 * Holds one day's counts and totals for a POS user as public int and string fields with plain
 * accessors. Nothing is summed or checked here, so chargeCount and chargePriceCount, or the card
 * counts, can disagree without error, and int fields read 0 until set.
 */
package net.valvoro.parking.pos.network.model.responses;

/** 获取每天交款情况返回结果 */
public class DayStatResponse {

    public int bindCount;
    public int cardCount;
    /**
     * Price totals are whole ints with no unit conversion applied here.
     */
    public int cardPriceCount;
    public int cardUserCount;

    public int chargeCount;
    public int chargePriceCount;
    /**
     * Date stays a string, so sorting or comparing days needs parsing first.
     */
    public String date;
    /**
     * Raw text held as is; nothing in this class parses it, so any structure inside is the
     * caller's to read.
     */
    public String json;
    public String posUserId;
    public int registerCount;

    public int getBindCount() {
        return bindCount;
    }

    public int getCardCount() {
        return cardCount;
    }

    public int getCardPriceCount() {
        return cardPriceCount;
    }

    public int getCardUserCount() {
        return cardUserCount;
    }

    public int getChargeCount() {
        return chargeCount;
    }

    public int getChargePriceCount() {
        return chargePriceCount;
    }

    public String getDate() {
        return date;
    }

    public String getJson() {
        return json;
    }

    public String getPosUserId() {
        return posUserId;
    }

    public int getRegisterCount() {
        return registerCount;
    }

    public void setBindCount(int bindCount) {
        this.bindCount = bindCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setCardPriceCount(int cardPriceCount) {
        this.cardPriceCount = cardPriceCount;
    }

    public void setCardUserCount(int cardUserCount) {
        this.cardUserCount = cardUserCount;
    }

    public void setChargeCount(int chargeCount) {
        this.chargeCount = chargeCount;
    }

    public void setChargePriceCount(int chargePriceCount) {
        this.chargePriceCount = chargePriceCount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setPosUserId(String posUserId) {
        this.posUserId = posUserId;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }
}
