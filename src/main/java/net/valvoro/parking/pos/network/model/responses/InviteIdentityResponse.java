/*
 * Carries one invitation record as plain mutable data: string fields for ids, phone, the two users
 * involved, a flag and times, each with a getter and setter that read or write it unchanged.
 * Nothing is validated or derived, and the fields are public, so callers may skip the accessors
 * entirely.
 */
package net.valvoro.parking.pos.network.model.responses;

/**
 * 邀请车主认证Bean
 **/
public class InviteIdentityResponse {
    /**
     * Times are kept as raw strings and never parsed here; every field starts null until something
     * assigns it.
     */
    public String createTime;
    public String effectiveFlag;
    public String id;
    public String phone;
    public String posUser;
    public String scanUser;
    public String updateTime;
    public String userId;

    public String getCreateTime() {
        return createTime;
    }

    public String getEffectiveFlag() {
        return effectiveFlag;
    }

    public String getId() {
        return id;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters store the argument as given, null included, so any format rule has to be enforced by
     * the caller.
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosUser(String posUser) {
        this.posUser = posUser;
    }

    public void setScanUser(String scanUser) {
        this.scanUser = scanUser;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
