package app.parking.data;

import java.util.Date;

/**
 * 支付记录数据实体类
 */
public class PayRecord {
    public final String billId;    // 账单ID
    public final String plateNo;   // 车牌号
    /**
     * amount is an int. A payment in a smaller unit, such as cents, stays exact with no rounding.
     */
    public final int amount;      // 支付金额
    public final String payType;   // 支付类型
    /**
     * The field is final, but java.util.Date is mutable. The constructor and getPayTime pass the
     * same instance through, so a change through either reference is seen by both.
     */
    public final Date payTime;     // 支付时间

    /**
     * 构造函数
     * @param billId 账单ID
     * @param plateNo 车牌号
     * @param amount 支付金额
     * @param payType 支付类型
     * @param payTime 支付时间
     */
    public PayRecord(String billId, String plateNo, int amount, String payType, Date payTime) {
        this.billId = billId;
        this.plateNo = plateNo;
        this.amount = amount;
        this.payType = payType;
        this.payTime = payTime;
    }

    // Getter methods

    public int getAmount() {
        return amount;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getPayType() {
        return payType;
    }

    public Date getPayTime() {
        return payTime;
    }

    public String getBillId() {
        return billId;
    }
}
