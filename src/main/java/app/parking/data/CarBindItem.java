/*
 * Holds one bound-vehicle row as given, with getters only.
 */
package app.parking.data;

/**
 * 绑定车辆记录.
 */
public class CarBindItem {
    public String createTime;
    public String phone;
    public String plateNumber;
    /**
     * A numeric colour code, with its meaning left to the screens that show it.
     */
    public int plateColor;

    public CarBindItem(String createTime, String phone, String plateNumber, int plateColor) {
        this.createTime = createTime;
        this.phone = phone;
        this.plateNumber = plateNumber;
        this.plateColor = plateColor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public int getPlateColor() {
        return plateColor;
    }
}
