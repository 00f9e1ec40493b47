/*
 * Describes one unpaid-fee invitation record: a money amount, payment and object ids, plate data
 * in the plural colors and numbers fields, plus the shared phone, user, flag and time fields.
 * Accessors only pass values through, and the public fields may be written directly.
 */
package net.valvoro.parking.pos.network.model.responses;

/**
 * 邀请内缴Bean
 **/
public class InviteUnpaidResponse {
    /**
     * colors and numbers are single strings despite their plural names; this class does no
     * splitting into separate plates and does not pair their entries.
     */
    public String colors;
    public String createTime;
    public String effectiveFlag;
    public String id;
    /**
     * money defaults to 0 when unset, which is indistinguishable from a genuine zero amount.
     */
    public int money;
    public String numbers;
    public String objectId;
    /**
     * payId and objectId are independent strings with no cross-check.
     */
    public String payId;
    public String phone;
    public String posUser;
    public String scanUser;

    public String getColors() {
        return colors;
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

    public String getNumbers() {
        return numbers;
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

    public void setColors(String colors) {
        this.colors = colors;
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

    public void setNumbers(String numbers) {
        this.numbers = numbers;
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
