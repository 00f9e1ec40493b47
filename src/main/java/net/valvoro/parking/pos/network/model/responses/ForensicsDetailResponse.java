/*
 * Mutable holder for one vehicle evidence record, with location, plate, operator and user data and
 * a list of attached file entries. Each getter returns its field directly, and each setter stores
 * its argument without checks. Unassigned references stay null and plateColor reads 0.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

/**
 * 车辆取证信息
 */
public class ForensicsDetailResponse {
    /**
     * Kept as a String here, while ForensicsRecordResponse carries the vehicle kind as an int
     * carModel.
     */
    public String carType;
    public String id;
    /**
     * Coordinates are stored as text, so a value that is not a number goes unnoticed until a
     * caller tries to parse it.
     */
    public String latitude;
    public String longitude;
    public String platenumber;
    /**
     * An int code defaulting to 0, so an unset colour cannot be told apart from code 0.
     */
    public int plateColor;
    public String detailedAddress;
    public String address;
    public String operatorId;
    public String remark;
    /**
     * The creation time is raw text with no parsing or format check in this class.
     */
    public String createTime;
    public String posUserId;
    /**
     * May be null when no list was assigned. getFileInfos hands out this same list, and
     * setFileInfos stores the caller's list without copying it.
     */
    public List<FileInfoResponse> fileInfos;

    public String getAddress() {
        return address;
    }

    public String getCarType() {
        return carType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public List<FileInfoResponse> getFileInfos() {
        return fileInfos;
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

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setFileInfos(List<FileInfoResponse> fileInfos) {
        this.fileInfos = fileInfos;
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
