/*
 * Holds one invitation-order row as given, with getters only.
 */
package app.parking.data;

/**
 * 邀请下单记录.
 */
public class CreateOrderItem {
    public String createTime;
    public int plateColor;
    public String plateNumber;
    /**
     * A single string, even if the row covers more than one order.
     */
    public String orderIds;

    public CreateOrderItem(String createTime, int plateColor, String plateNumber, String orderIds) {
        this.createTime = createTime;
        this.plateColor = plateColor;
        this.plateNumber = plateNumber;
        this.orderIds = orderIds;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getOrderIds() {
        return orderIds;
    }
}
