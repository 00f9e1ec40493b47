package app.parking.data;

/**
 * 支付详情: amount in fen, the paid order ids, the trace number, the payment method name and time.
 */
public class PaymentDetail {
    public int amount;
    public String orderIds;
    public String serialNumber;
    public String payType;
    public String payTime;

    public PaymentDetail(int amount, String orderIds, String serialNumber, String payType, String payTime) {
        this.amount = amount;
        this.orderIds = orderIds;
        this.serialNumber = serialNumber;
        this.payType = payType;
        this.payTime = payTime;
    }

    public int getAmount() {
        return amount;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTime() {
        return payTime;
    }
}
