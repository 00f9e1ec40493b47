/*
 * Holds the result of one POS payment in seven public fields, set by a single constructor and
 * returned unchanged by getters.
 */
package app.parking.data;

/**
 * POS支付详情: amount and couponMoney in fen, serialNumber the payment id and peopleAccount the
 * citizen phone; orderIds lists the paid orders.
 */
public class Order {
    public int amount;
    public int plateColor;
    public String plateNumber;
    public String serialNumber;
    public String peopleAccount;
    /**
     * couponMoney is stored apart from amount, and this class never subtracts one from the other.
     * For example, amount 1000 and couponMoney 200 stay 1000 and 200.
     */
    public int couponMoney;
    /**
     * All the paid orders sit in one String, which is not split or checked here.
     */
    public String orderIds;

    public Order(int amount, int plateColor, String plateNumber, String serialNumber, String peopleAccount, int couponMoney, String orderIds) {
        this.amount = amount;
        this.plateColor = plateColor;
        this.plateNumber = plateNumber;
        this.serialNumber = serialNumber;
        this.peopleAccount = peopleAccount;
        this.couponMoney = couponMoney;
        this.orderIds = orderIds;
    }

    public int getAmount() {
        return amount;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getPeopleAccount() {
        return peopleAccount;
    }

    public int getCouponMoney() {
        return couponMoney;
    }

    public String getOrderIds() {
        return orderIds;
    }
}
