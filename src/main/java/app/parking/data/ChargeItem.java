/*
 * Holds one payment row as given, with getters only.
 */
package app.parking.data;

/**
 * 收费记录: one payment covering orderCount orders. payMoney is already formatted.
 */
public class ChargeItem {
    public String orderId;
    public String carNumber;
    /**
     * Counts the orders this single payment settled, so one row can stand for several orders.
     */
    public int orderCount;
    public String payTime;
    /**
     * A ready-made string, so it is shown as is and not converted from fen.
     */
    public String payMoney;
    /**
     * A numeric colour code passed through unchanged.
     */
    public int plateColor;

    public ChargeItem(String orderId, String carNumber, int orderCount, String payTime, String payMoney, int plateColor) {
        this.orderId = orderId;
        this.carNumber = carNumber;
        this.orderCount = orderCount;
        this.payTime = payTime;
        this.payMoney = payMoney;
        this.plateColor = plateColor;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public int getPlateColor() {
        return plateColor;
    }
}
