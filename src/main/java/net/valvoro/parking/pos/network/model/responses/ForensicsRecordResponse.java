/*
 * Mutable holder for a vehicle evidence record without attachments: ids, creation time, plate,
 * vehicle code, remark, address text and coordinates. Each accessor returns or assigns its field
 * directly, with no validation.
 */
package net.valvoro.parking.pos.network.model.responses;

/**
 * 车辆取证返回数据体
 */
public class ForensicsRecordResponse {
    /**
     * String identifiers default to null, so callers comparing ids must guard against null.
     */
    public String id;
    public String posUserId;
    public String operatorId;
    /**
     * Stored as raw text, so sorting by this field compares strings rather than times unless the
     * format keeps them in order.
     */
    public String createTime;
    public String platenumber;
    public int plateColor;//车牌颜色
    /**
     * An int code with no meaning defined here; it reads 0 when unset. ForensicsDetailResponse
     * carries the same idea as a String carType.
     */
    public int carModel;
    public String remark;
    public String detailedAddress;
    /**
     * Latitude and longitude are text, so no range check applies, and an empty or malformed value
     * passes through unchanged.
     */
    public String latitude;
    public String longitude;
    public String address;

    public String getAddress() {
        return address;
    }

    public int getCarModel() {
        return carModel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getPlatenumber() {
        return platenumber;
    }

    public String getPosUserId() {
        return posUserId;
    }

    public String getRemark() {
        return remark;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCarModel(int carModel) {
        this.carModel = carModel;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public void setPlatenumber(String platenumber) {
        this.platenumber = platenumber;
    }

    public void setPosUserId(String posUserId) {
        this.posUserId = posUserId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
