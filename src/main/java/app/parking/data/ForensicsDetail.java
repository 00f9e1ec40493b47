/*
 * Holds one forensics detail in plain public fields that the constructor fills once. Each getter
 * returns its field as stored, with no checks, defaults or conversion.
 */
package app.parking.data;

import java.util.List;

/**
 * 取证详情: info holds the plate number, location and locationDetail the address.
 */
public class ForensicsDetail {
    /**
     * color is an int code that this class only stores and returns.
     */
    public int color;
    public String carType;
    public String info;
    public String location;
    public String locationDetail;
    public String remark;
    public String createTime;
    /**
     * The caller's list is kept by reference, and getPictures returns that same reference, so
     * edits made to it elsewhere show through here. It is null if null was passed.
     */
    public List<Picture> pictures;

    public ForensicsDetail(int color, String carType, String info, String location, String locationDetail, String remark, String createTime, List<Picture> pictures) {
        this.color = color;
        this.carType = carType;
        this.info = info;
        this.location = location;
        this.locationDetail = locationDetail;
        this.remark = remark;
        this.createTime = createTime;
        this.pictures = pictures;
    }

    public int getColor() {
        return color;
    }

    public String getCarType() {
        return carType;
    }

    public String getInfo() {
        return info;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<Picture> getPictures() {
        return pictures;
    }
}
