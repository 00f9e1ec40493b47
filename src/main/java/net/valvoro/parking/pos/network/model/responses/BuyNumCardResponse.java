/*
 * Describes one count-based card bought by a user, with the same seller, collector and payment
 * fields as the period card record but no colour, number or validity dates. Fields are public,
 * with plain accessors and no validation.
 */
package net.valvoro.parking.pos.network.model.responses;

public class BuyNumCardResponse {
    public String cardName;   //停车卡名称
    public String createTime;
    public String effectiveFlag;   //是否可用
    /**
     * id is this user's own card record; ncId below is the card definition it belongs to.
     */
    public String id;   //用户次卡id
    /**
     * Defaults to 0 when unset, which looks the same as a real zero amount.
     */
    public int money;   //金额
    public String ncId;   //停车卡id
    public String objectId;   //对象
    public String payId;   //支付记录id
    public String phone;   //用户号码
    public String posUser;   //收费员名字
    public String scanUser;   //售卡人名字

    /**
     * Leaves every String field null and money at 0.
     */
    public BuyNumCardResponse() {

    }

    public String getCardName() {
        return cardName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEffectiveFlag() {
        return effectiveFlag;
    }

    public String getId() {
        return id;
    }

    public int getMoney() {
        return money;
    }

    public String getNcId() {
        return ncId;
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

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEffectiveFlag(String effectiveFlag) {
        this.effectiveFlag = effectiveFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setNcId(String ncId) {
        this.ncId = ncId;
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
}
