package app.parking.data;

/**
 * 车票信息数据实体类（用于表示停车券的信息）
 */
public class TicketInfo2 {
    public String plateNo;     // 车牌号
    public String carType;     // 车辆类型
    public String orderNo;     // 订单号
    public int seatCount;      // 车位数量
    public boolean checked;    // 是否已核销
    public String payStatus;   // 支付状态
    public int payAmount;      // 支付金额

    /**
     * 构造函数（无状态信息）
     * @param plateNo 车牌号
     * @param carType 车辆类型
     * @param orderNo 订单号
     * @param seatCount 车位数量
     * @param checked 是否已核销
     */
    public TicketInfo2(String plateNo, String carType, String orderNo, int seatCount, boolean checked) {
        // This form leaves payStatus null and payAmount 0.
        this.plateNo = plateNo;
        this.carType = carType;
        this.orderNo = orderNo;
        this.seatCount = seatCount;
        this.checked = checked;
    }

    /**
     * 构造函数（包含状态信息）
     * @param plateNo 车牌号
     * @param carType 车辆类型
     * @param orderNo 订单号
     * @param seatCount 车位数量
     * @param payStatus 支付状态
     * @param payAmount 支付金额
     */
    public TicketInfo2(String plateNo, String carType, String orderNo, int seatCount, String payStatus, int payAmount) {
        // This form leaves checked false.
        this.plateNo = plateNo;
        this.carType = carType;
        this.orderNo = orderNo;
        this.seatCount = seatCount;
        this.payStatus = payStatus;
        this.payAmount = payAmount;
    }

    /**
     * 更新支付信息
     * @param status 支付状态
     * @param amount 支付金额
     * @param checked 是否已核销
     */
    public void updatePayment(String status, int amount, boolean checked) {
        // This sets all three payment fields together, so a caller must pass the current checked
        // value to keep it.
        this.payStatus = status;
        this.payAmount = amount;
        this.checked = checked;
    }

    // Getter methods

    public String getPayStatus() {
        return payStatus;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getCarType() {
        return carType;
    }
}
