/*
 * Holds one invited user's recharge row, fixed at construction and read back through getters.
 */
package app.parking.data;

/**
 * 邀请充值记录: price in fen.
 */
public class RechargeItem {
    public String createTime;
    public String phone;
    /**
     * Whole fen, e.g. 5000 for 50.00 yuan.
     */
    public int price;

    public RechargeItem(String createTime, String phone, int price) {
        this.createTime = createTime;
        this.phone = phone;
        this.price = price;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPhone() {
        return phone;
    }

    public int getPrice() {
        return price;
    }
}
