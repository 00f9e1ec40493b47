/*
 * Mutable holder for a response with two user ids, a number, a phone, a color code, two free-form
 * strings and two timestamps; every field is public and its getter and setter only read or write
 * it, without checks.
 */
package net.valvoro.parking.pos.network.model.responses;

public class InviteCarBindResponse {

    public String posUser; //用户id
    public String scanUser;  //用户id

    public String number; //车牌号

    public String phone; //手机号
    public String id;
    /**
     * color is an int code with no mapping here, and an unset value reads as 0.
     */
    public int color;//颜色
    public String createTime;

    /**
     * Both times are raw strings as received and never parsed, so ordering them needs parsing
     * first.
     */
    public String plateCreateTime;

    /**
     * effectiveFlag and extend are free Strings; no allowed values are checked.
     */
    public String effectiveFlag;
    public String extend;

    public int getColor() {
        return color;
    }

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

    public String getNumber() {
        return number;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlateCreateTime() {
        return plateCreateTime;
    }

    public String getPosUser() {
        return posUser;
    }

    public String getScanUser() {
        return scanUser;
    }

    /**
     * Setters store their argument as given, null included, and touch no other field.
     */
    public void setColor(int color) {
        this.color = color;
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

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlateCreateTime(String plateCreateTime) {
        this.plateCreateTime = plateCreateTime;
    }

    public void setPosUser(String posUser) {
        this.posUser = posUser;
    }

    public void setScanUser(String scanUser) {
        this.scanUser = scanUser;
    }
}
