/*
 * Holds one registration invitation record, adding a user status, a user creation time, an open-id
 * flag and an extend value to the common invitation fields. Every field is a String read and
 * written through pass-through accessors or directly, with no checks.
 */
package net.valvoro.parking.pos.network.model.responses;

/**
 * 邀请注册Bean
 **/
public class InviteRegisterResponse {

    /**
     * createTime and userCreateTime are separate values; nothing here keeps them in order or in
     * sync.
     */
    public String createTime;
    public String effectiveFlag;
    /**
     * extend is stored as one opaque string and never parsed in this class.
     */
    public String extend;
    public String id;
    public String openIdFlag;
    public String phone;
    public String posUser;
    public String scanUser;
    public String userCreateTime;
    /**
     * userStatus is text rather than a number, so callers compare strings; null means it was never
     * set.
     */
    public String userStatus;

    public String getCreateTime() {
        return createTime;
    }

    public String getEffectiveFlag() {
        return effectiveFlag;
    }

    public String getExtend() {
        return extend;
    }

    public String getId() {
        return id;
    }

    public String getOpenIdFlag() {
        return openIdFlag;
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

    public String getUserCreateTime() {
        return userCreateTime;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEffectiveFlag(String effectiveFlag) {
        this.effectiveFlag = effectiveFlag;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpenIdFlag(String openIdFlag) {
        this.openIdFlag = openIdFlag;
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

    public void setUserCreateTime(String userCreateTime) {
        this.userCreateTime = userCreateTime;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
