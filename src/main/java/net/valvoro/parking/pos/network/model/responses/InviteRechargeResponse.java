/*
 * Represents one recharge invitation record: an int money amount with a payment id, phone, the two
 * users, a flag and a creation time, all reachable through pass-through accessors or the public
 * fields.
 */
package net.valvoro.parking.pos.network.model.responses;

/**
 * 邀请充值Bean
 **/
public class InviteRechargeResponse {
    public String createTime;
    public String effectiveFlag;
    public String id;
    /**
     * money is an int with no unit conversion here; it defaults to 0 when unset, and its setter
     * accepts negative values unchecked.
     */
    public int money;
    public String payId;
    public String phone;
    public String posUser;
    public String scanUser;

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

    /**
     * Only a creation time exists here, unlike the sibling records that also carry an update time.
     */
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
