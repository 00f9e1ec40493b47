package app.parking.data;

import java.util.List;

/**
 * 停车详情数据实体类
 */
public class ParkingDetail {
    public String plateNo;      // 车牌号
    public String lotName;      // 停车场名称
    public String entryGate;    // 入场门
    public String exitGate;     // 出场门
    public String carType;      // 车辆类型
    public String entryTime;    // 入场时间
    /**
     * duration and entryTime are kept as strings. Any formatting or parsing happens outside this
     * class.
     */
    public String duration;     // 持续时间
    public String tradeNo;      // 交易号
    /**
     * Entry and exit photos are separate lists, both stored by reference. Either may be null.
     */
    public List<String> entryPhotos; // 入场照片列表
    public List<String> exitPhotos;  // 出场照片列表
    public int paidAmount;      // 已支付金额
    public List<String> tags;   // 标签列表
    /**
     * refundNo and tradeNo are separate strings. Both may be null when the caller passes null.
     */
    public String refundNo;     // 退款号
    public boolean reviewed;      // 审核状态
    public String id;           // 唯一标识
    public int totalCount;      // 总计数
    /**
     * note and remark are two distinct fields, filled from different arguments.
     */
    public String note;         // 备注
    public String remark;       // 备注信息
    public int status;          // 状态

    /**
     * 构造函数
     * @param id 唯一标识
     * @param plateNo 车牌号
     * @param lotName 停车场名称
     * @param entryGate 入场门
     * @param exitGate 出场门
     * @param carType 车辆类型
     * @param status 状态
     * @param entryTime 入场时间
     * @param entryPhotos 入场照片列表
     * @param exitPhotos 出场照片列表
     * @param totalCount 总计数
     * @param duration 持续时间
     * @param paidAmount 已支付金额
     * @param tags 标签列表
     * @param remark 备注信息
     * @param tradeNo 交易号
     * @param refundNo 退款号
     * @param reviewed 审核状态
     * @param note 备注
     */
    public ParkingDetail(String id, String plateNo, String lotName, String entryGate, String exitGate, String carType,
                         int status, String entryTime, List<String> entryPhotos, List<String> exitPhotos, int totalCount,
                         String duration, int paidAmount, List<String> tags, String remark, String tradeNo, String refundNo,
                         boolean reviewed, String note) {
        // All values are stored as passed, with no validation or copying.
        this.id = id;
        this.plateNo = plateNo;
        this.lotName = lotName;
        this.entryGate = entryGate;
        this.exitGate = exitGate;
        this.carType = carType;
        this.status = status;
        this.entryTime = entryTime;
        this.entryPhotos = entryPhotos;
        this.exitPhotos = exitPhotos;
        this.totalCount = totalCount;
        this.duration = duration;
        this.paidAmount = paidAmount;
        this.tags = tags;
        this.remark = remark;
        this.tradeNo = tradeNo;
        this.refundNo = refundNo;
        this.reviewed = reviewed;
        this.note = note;
    }

    // Getter methods

    public String getEntryTime() {
        return entryTime;
    }

    /**
     * 描述状态码
     * @param status 状态码
     * @return 状态描述
     */
    public final String describeStatus(int status) {
        // The status parameter picks the branch, but code 3 reads this record's own paidAmount.
        // With paidAmount 0, describeStatus(3) gives "免缴费" whatever code was passed.
        return switch (status) {
            case 0 -> "未绑定";
            case 1 -> "停车中";
            case 2 -> "待缴费";
            case 3 -> paidAmount > 0 ? "已付款" : "免缴费";
            case 4 -> "已免单";
            case 5 -> "已关闭";
            default -> "未知";
        };
    }

    public String getCarType() {
        return carType;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getDuration() {
        return duration;
    }

    public List<String> getExitPhotos() {
        return exitPhotos;
    }

    public String getId() {
        return id;
    }

    /**
     * Passes this record's own status to describeStatus.
     */
    public String getStatusText() {
        return describeStatus(status);
    }

    public List<String> getEntryPhotos() {
        return entryPhotos;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getEntryGate() {
        return entryGate;
    }

    public String getRemark() {
        return remark;
    }

    public String getNote() {
        return note;
    }

    public String getExitGate() {
        return exitGate;
    }

    public String getLotName() {
        return lotName;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    /**
     * totalCount holds the plate colour code the verify dialog preselects.
     */
    public int getPosition() {
        return totalCount;
    }
}
