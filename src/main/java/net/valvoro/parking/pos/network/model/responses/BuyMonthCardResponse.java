/*
 * Describes one card bought by a user: the card it was issued from, its validity window, its
 * price, and who sold it and who collected the money. Fields are public and mirrored by getters
 * and setters that only read or assign, with dates and flags kept as raw strings.
 */
package net.valvoro.parking.pos.network.model.responses;

public class BuyMonthCardResponse {
    /**
     * cardId names the card itself, while id below names this user's own copy of it; the two are
     * different keys.
     */
    public String cardId;   //停车卡id
    public String cardName;   //停车卡名称
    public int color;   //卡类颜色
    public String createTime;
    /**
     * Stored as a String rather than a boolean, so callers compare its text; no parsing happens
     * here.
     */
    public String effectiveFlag;   //是否可用
    /**
     * startDate and endDate are separate strings, and nothing here checks that the end falls after
     * the start.
     */
    public String endDate;   //停车有效期结束日期
    public String id;   //用户停车卡id
    /**
     * An int that defaults to 0, so an unset amount looks the same as a zero amount.
     */
    public int money;   //金额
    public String number;   //卡号
    public String objectId;   //母月卡id
    public String payId;   //支付记录id
    public String phone;   //用户号码
    public String posUser;   //收费员名字
    public String scanUser;   //售卡人名字
    public String startDate;   //停车有效期开始日期

    /**
     * Leaves the strings null and the ints 0 until they are set.
     */
    public BuyMonthCardResponse() {
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public int getColor() {
        return color;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEffectiveFlag() {
        return effectiveFlag;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public int getMoney() {
        return money;
    }

    public String getNumber() {
        return number;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getPayId() {
        return payId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosUser() {
        return posUser;
    }

    public String getScanUser() {
        return scanUser;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEffectiveFlag(String effectiveFlag) {
        this.effectiveFlag = effectiveFlag;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosUser(String posUser) {
        this.posUser = posUser;
    }

    public void setScanUser(String scanUser) {
        this.scanUser = scanUser;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
