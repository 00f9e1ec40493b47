/*
 * Holds one unpaid-invitation row in five public fields, set by the constructor and returned
 * unchanged by the getters.
 */
package app.parking.data;

/**
 * 邀请未支付记录: the unpaid plates, the payment ids and the amount in fen.
 */
public class InviteUnpaidItem {
    public String createTime;
    public String phone;
    public String carNumber;
    /**
     * All the ids sit in one String, so any splitting is up to the caller.
     */
    public String orderIds;
    /**
     * For example, 2550 fen is 25.50 yuan.
     */
    public int price;

    public InviteUnpaidItem(String createTime, String phone, String carNumber, String orderIds, int price) {
        this.createTime = createTime;
        this.phone = phone;
        this.carNumber = carNumber;
        this.orderIds = orderIds;
        this.price = price;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public int getPrice() {
        return price;
    }
}
