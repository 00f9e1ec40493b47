/*
 * Carries the fields of one pay record as plain mutable state, with no logic of its own. Every
 * field is public and also has a getter and setter that read or write it directly, so both access
 * paths see the same value. Nothing is validated, trimmed or converted on the way in or out.
 * Fields that are never assigned stay at Java defaults: zero for the int fields and null for the
 * String ones.
 */
package net.valvoro.parking.pos.network.model.responses;

public class PosPayResponse {
    public String autoFlag;
    /**
     * balance, hour and money are primitive ints, so a missing value cannot be told apart from a
     * real 0, and a caller checking for 0 sees both cases alike.
     */
    public int balance;
    /**
     * Times are kept as raw Strings with no enforced format, so any parsing happens wherever they
     * are read.
     */
    public String createTime;
    public int hour;
    public String id;
    public String method;
    public int money;
    public String object;
    public String operatorId;
    public String parentId;
    public String plateNumber;
    public String posuserId;
    public String remark;
    public String streetId;
    /**
     * thirdOrderid and thirdOrderidV are independent Strings; nothing here keeps them in step, so
     * setting one leaves the other as it was.
     */
    public String thirdOrderid;
    public String thirdOrderidV;
    public String type;
    public String updateTime;
    public String userAccount;
    public String userId;
    public String userType;

    public String getAutoFlag() {
        return autoFlag;
    }

    public int getBalance() {
        return balance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getHour() {
        return hour;
    }

    public String getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public int getMoney() {
        return money;
    }

    public String getObject() {
        return object;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPosuserId() {
        return posuserId;
    }

    public String getRemark() {
        return remark;
    }

    public String getStreetId() {
        return streetId;
    }

    public String getThirdOrderid() {
        return thirdOrderid;
    }

    public String getThirdOrderidV() {
        return thirdOrderidV;
    }

    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Setters store the argument as given, including null or an empty String, and return nothing,
     * so calls cannot be chained.
     */
    public void setAutoFlag(String autoFlag) {
        this.autoFlag = autoFlag;
    }

    /**
     * Any int is accepted, negatives included, because no range is checked before the value is
     * stored.
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPosuserId(String posuserId) {
        this.posuserId = posuserId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public void setThirdOrderid(String thirdOrderid) {
        this.thirdOrderid = thirdOrderid;
    }

    public void setThirdOrderidV(String thirdOrderidV) {
        this.thirdOrderidV = thirdOrderidV;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
