/*
 * Holds one parking order as mutable state: plate, entry and exit time strings, flags for paid,
 * exit allowed, payment needed and free, two int ids, lot, car type and remark. Each of the three
 * constructors ends in the full one, and the two shorter ones fill in defaults. Setters cover only
 * the times, paid, the two ids, lot and car type; the other values change only through their
 * public fields.
 */
package app.parking.data;

/**
 * 停车订单数据实体类
 */
public class ParkOrder {
    public String orderNo;     // 订单号
    public String plateNo;     // 车牌号
    public boolean paid;    // 是否已支付
    public String entryTime;   // 入场时间
    public String exitTime;    // 出场时间
    public boolean canExit;   // 是否允许出场
    public boolean needPay;    // 是否需要支付
    public boolean free;      // 是否免费
    /**
     * Every constructor ends in the full constructor, which assigns recordId and payId, so these
     * initial -1 values are always overwritten, sometimes by another -1.
     */
    public int recordId = -1;       // 记录ID
    public int payId = -1;          // 支付ID
    public String parkingLot;  // 停车场名称
    public String carType;     // 车辆类型
    public String remark;      // 备注信息

    /**
     * 构造函数（包含所有参数）
     */
    public ParkOrder(String orderNo,
                     String plateNo,
                     boolean b,
                     boolean paid,
                     String entryTime,
                     String exitTime,
                     boolean canExit,
                     boolean needPay,
                     boolean isFree,
                     int recordId,
                     int payId,
                     String parkingLot,
                     String carType,
                     String remark) {
        this.orderNo = orderNo;
        this.plateNo = plateNo;
        this.paid = paid;
        this.entryTime = entryTime;
        this.exitTime = exitTime;
        this.canExit = canExit;
        this.needPay = needPay;
        // Only the full constructor takes this value from a caller; both shorter constructors pass
        // true.
        this.free = isFree;
        this.recordId = recordId;
        this.payId = payId;
        this.parkingLot = parkingLot;
        this.carType = carType;
        this.remark = remark;

    }

    /**
     * 构造函数（简化版本）
     */
    public ParkOrder(String orderNo,
                     String plateNo,
                     boolean b,
                     boolean paid,
                     String entryTime,
                     String exitTime,
                     boolean canExit,
                     boolean needPay,
                     String remark) {
        // Fills isFree=true, recordId=-1, payId=-1, parkingLot=null and carType=null. For example,
        // new ParkOrder("A1","P",false,false,t1,t2,true,false,"r") yields isFree()==true and
        // getRecordId()==-1.
        this(orderNo, plateNo, b, paid, entryTime, exitTime, canExit, needPay, true, -1, -1, null, null, remark);
    }

    /**
     * 构造函数（包含基本参数和ID信息）
     */
    public ParkOrder(String orderNo,
                     String plateNo,
                     boolean b,
                     boolean paid,
                     String entryTime,
                     String exitTime,
                     boolean canExit,
                     boolean needPay,
                     int recordId,
                     int payId,
                     String parkingLot,
                     String carType,
                     String remark) {
        // Keeps the caller's ids, lot and car type but still forces isFree to true.
        this(orderNo, plateNo, b, paid, entryTime, exitTime, canExit, needPay, true, recordId, payId, parkingLot, carType, remark);
    }

    // Getter methods

    public String getOrderNo() {
        return orderNo;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public String getExitTime() {
        return exitTime;
    }

    public boolean isCanExit() {
        return canExit;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public boolean isFree() {
        return free;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getPayId() {
        return payId;
    }

    public String getParkingLot() {
        return parkingLot;
    }

    public String getCarType() {
        return carType;
    }

    public String getRemark() {
        return remark;
    }

    // Setter methods

    public void setEntryTime(String entryTime) {
        // The time is stored as the given string, with no parsing or format check.
        this.entryTime = entryTime;
    }

    public void setExitTime(String exitTime) {
        this.exitTime = exitTime;
    }

    /**
     * Leaves needPay, canExit and free unchanged, so after this call they can disagree with paid.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /**
     * Accepts any int with no range check; -1 is the value the short constructor stores.
     */
    public void setRecordId(int i) {
        this.recordId = i;
    }

    public void setPayId(int i) {
        this.payId = i;
    }

    public void setParkingLot(String parkingLot) {
        this.parkingLot = parkingLot;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
