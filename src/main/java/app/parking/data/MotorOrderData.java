/*
 * Carries one charging order for an electric vehicle, storing the seven constructor arguments in
 * public fields that the getters return as they are.
 */
package app.parking.data;

/**
 * 电动车充电订单: payMoney in fen.
 */
public class MotorOrderData {
    public String orderId;
    public String createTime;
    /**
     * For example, 350 is 3.50 yuan; converting for display is left to callers.
     */
    public int payMoney;
    public String carNumber;
    public int plateColor;
    /**
     * payType is kept as text, not as a code, and is returned exactly as given.
     */
    public String payType;
    public String streetName;

    public MotorOrderData(String orderId, String createTime, int payMoney, String carNumber, int plateColor, String payType, String streetName) {
        this.orderId = orderId;
        this.createTime = createTime;
        this.payMoney = payMoney;
        this.carNumber = carNumber;
        this.plateColor = plateColor;
        this.payType = payType;
        this.streetName = streetName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getPayType() {
        return payType;
    }

    public String getStreetName() {
        return streetName;
    }
}
