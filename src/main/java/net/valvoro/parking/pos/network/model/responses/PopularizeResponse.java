/*
 * Holds one record as public mutable fields, each with a matching getter and setter, none of which
 * validates or transforms values. posPrice is the only number: an int that defaults to 0.
 * effectiveFlag and versions are kept as text rather than as a boolean or number. createTime and
 * updateTime are strings, so callers must parse them to compare or sort.
 */
package net.valvoro.parking.pos.network.model.responses;

public class PopularizeResponse {

    public String createTime;
    public String updateTime;
    public String id;
    public String type;
    public String typeFormat;
    /**
     * Unlike the String amounts in the other records, this is an int, so it never reads as null
     * and an unset price shows as 0.
     */
    public int posPrice;
    public String posUser;
    public String scanUser;
    public String phone;
    /**
     * Kept as text and not interpreted here; null means it was never assigned, which differs from
     * any explicit value.
     */
    public String effectiveFlag;

    public String versions;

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

    public int getPosPrice() {
        return posPrice;
    }

    public String getPosUser() {
        return posUser;
    }

    public String getScanUser() {
        return scanUser;
    }

    public String getType() {
        return type;
    }

    public String getTypeFormat() {
        return typeFormat;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVersions() {
        return versions;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosPrice(int posPrice) {
        this.posPrice = posPrice;
    }

    public void setPosUser(String posUser) {
        this.posUser = posUser;
    }

    public void setScanUser(String scanUser) {
        this.scanUser = scanUser;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeFormat(String typeFormat) {
        this.typeFormat = typeFormat;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }
}
