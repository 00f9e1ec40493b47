/*
 * Holds one plate-binding invitation record as mutable data: a plate number and an int color
 * alongside the same id, phone, user, flag and time strings as the other invitation responses.
 * Getters and setters pass values through untouched, and the public fields can also be written
 * directly.
 */
package net.valvoro.parking.pos.network.model.responses;

/**
 * 邀请绑定车牌Bean
 **/
public class InvitePlateIdentityResponse {
    /**
     * Being a primitive int, color reads 0 when never set, so an unset color cannot be told apart
     * from an explicit 0; the string fields below read null instead.
     */
    public int color;
    public String createTime;
    public String effectiveFlag;
    public String id;
    /**
     * The plate number is kept verbatim, with no trimming, case change or format check.
     */
    public String number;
    public String objectId;
    public String phone;
    public String posUser;
    public String scanUser;
    public String updateTime;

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

    public String getNumber() {
        return number;
    }

    public String getObjectId() {
        return objectId;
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

    public void setNumber(String number) {
        this.number = number;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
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
}
