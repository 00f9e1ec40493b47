package app.parking.data;

/**
 * 车辆信息数据实体类（用于表示停车场内的车辆信息）
 */
public class VehicleInfo2 {
    public String plateNo;    // 车牌号
    public String carType;    // 车辆类型
    public String startTime;  // 开始时间
    public String endTime;    // 结束时间
    public int status;        // 车辆状态
    /**
     * Only the sign of paidAmount matters to getStatusText: greater than zero versus zero or less.
     */
    public int paidAmount;    // 已支付金额
    public String tradeNo;    // 交易单号
    public String lotId;      // 车位ID
    public int spaceCount;    // 车位数量
    public String remark;     // 备注信息

    /**
     * 构造函数
     * @param vehicleId 车辆ID（未使用）
     * @param lotId 车位ID
     * @param spaceCount 车位数量
     * @param plateNo 车牌号
     * @param carType 车辆类型
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param status 车辆状态
     * @param paidAmount 已支付金额
     * @param remark 备注信息
     * @param tradeNo 交易单号
     */
    public VehicleInfo2(String vehicleId, String lotId, int spaceCount, String plateNo,
                        String carType, String startTime, String endTime, int status,
                        int paidAmount, String remark, String tradeNo) {
        this.lotId = lotId;
        this.spaceCount = spaceCount;
        this.plateNo = plateNo;
        this.carType = carType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.paidAmount = paidAmount;
        this.remark = remark;
        this.tradeNo = tradeNo;
    }

    // Getter methods

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getLotId() {
        return lotId;
    }

    public String getRemark() {
        return remark;
    }

    public int getSpaceCount() {
        return spaceCount;
    }

    public String getPlateNo() {
        return plateNo;
    }

    /**
     * 获取车辆状态文本描述
     * @return 状态文本
     */
    public String getStatusText() {
        // Codes 0 to 5 map to fixed labels, and any other code gives "未知". OrderDetail, CarRecord,
        // BillInfo and ParkingDetail repeat this same mapping, so a new code has to be added to
        // each.
        switch (status) {
            case 0:
                return "未绑定";
            case 1:
                return "停车中";
            case 2:
                return "待缴费";
            case 3:
                // Code 3 splits on paidAmount. With paidAmount 500 it reads "已付款"; with 0 or a
                // negative amount it reads "免缴费".
                return paidAmount > 0 ? "已付款" : "免缴费";
            case 4:
                return "已免单";
            case 5:
                return "已关闭";
            default:
                return "未知";
        }
    }

    public String getCarType() {
        return carType;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
