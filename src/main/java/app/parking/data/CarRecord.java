package app.parking.data;

import java.util.List;

/**
 * 车辆记录数据实体类
 */
public class CarRecord {
    public String parkingLot;  // 停车场名称
    public String plateNo;     // 车牌号
    public String carType;     // 车辆类型
    /**
     * The photo list is stored by reference, so later changes to the caller's list show here.
     */
    public List<String> photos; // 照片列表
    public String carName;     // 车辆名称
    public String remark;      // 备注信息
    public boolean reviewed;     // 审核状态
    public String id;          // 唯一标识
    public int freeMinutes;    // 免费分钟数
    public int status;         // 状态
    /**
     * paidAmount decides which text status code 3 shows in getStatusText.
     */
    public int paidAmount;     // 已支付金额

    /**
     * 构造函数
     * @param id 唯一标识
     * @param plateNo 车牌号
     * @param carName 车辆名称
     * @param carType 车辆类型
     * @param status 状态
     * @param parkingLot 停车场名称
     * @param photos2 (未使用的照片列表)
     * @param photos 照片列表
     * @param paidAmount 已支付金额
     * @param freeMinutes 免费分钟数
     * @param remark 备注信息
     * @param reviewed 审核状态
     */
    public CarRecord(String id, String plateNo, String carName, String carType, int status, String parkingLot,
                     List<String> photos2, List<String> photos, int paidAmount, int freeMinutes, String remark, boolean reviewed) {
        // The photos field takes the second list argument, photos, not photos2.
        this.id = id;
        this.plateNo = plateNo;
        this.carName = carName;
        this.carType = carType;
        this.status = status;
        this.parkingLot = parkingLot;
        this.photos = photos;
        this.paidAmount = paidAmount;
        this.freeMinutes = freeMinutes;
        this.remark = remark;
        // reviewed is stored as passed. No other field depends on it.
        this.reviewed = reviewed;
    }

    // Getter methods

    public String getParkingLot() {
        return parkingLot;
    }

    public String getCarType() {
        return carType;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public String getId() {
        return id;
    }

    public int getFreeMinutes() {
        return freeMinutes;
    }

    /**
     * 获取状态文本描述
     * @return 状态文本
     */
    public String getStatusText() {
        // Codes 0 to 5 map to fixed labels, and any other code gives "未知". For code 3, a
        // paidAmount of 1 or more gives "已付款" and 0 or less gives "免缴费".
        switch (status) {
            case 0:
                return "未绑定";
            case 1:
                return "停车中";
            case 2:
                return "待缴费";
            case 3:
                return paidAmount > 0 ? "已付款" : "免缴费";
            case 4:
                return "已免单";
            case 5:
                return "已关闭";
            default:
                return "未知";
        }
    }

    public String getRemark() {
        return remark;
    }

    public String getCarName() {
        return carName;
    }

    public boolean isReviewed() {
        return reviewed;
    }
}
