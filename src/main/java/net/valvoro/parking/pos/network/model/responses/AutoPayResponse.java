/*
 * Holds an automatic-payment record as mutable data: plate number and int color, a limit and a
 * money amount as ints, and creation, method, flag, phone and user fields as text. Fields are
 * public, and each getter or setter reads or assigns its field directly.
 */
package net.valvoro.parking.pos.network.model.responses;

public class AutoPayResponse {

    /**
     * objectId and id are separate fields, and nothing here links them.
     */
    public String objectId;
    public String id;
    public String number;
    public int color;
    /**
     * autoPayLimit and money are ints with no unit or range check. This class never compares money
     * with autoPayLimit.
     */
    public int autoPayLimit;
    public String posUser;
    public String createTime;
    public String payMethodFormat;
    /**
     * effectiveFlag is a String rather than a boolean, and its values carry no meaning in this
     * class.
     */
    public String effectiveFlag;
    public String phone;
    public String scanUser;
    public int money;

    /**
     * Leaves the String fields null and the int fields 0 until they are set.
     */
    public AutoPayResponse() {

    }

    public int getAutoPayLimit() {
        return autoPayLimit;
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

    public String getPayMethodFormat() {
        return payMethodFormat;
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

    public void setAutoPayLimit(int autoPayLimit) {
        this.autoPayLimit = autoPayLimit;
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

    public void setPayMethodFormat(String payMethodFormat) {
        this.payMethodFormat = payMethodFormat;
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
