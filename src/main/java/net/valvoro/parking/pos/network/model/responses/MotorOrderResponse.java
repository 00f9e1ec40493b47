/*
 * Mutable record of one order: charge amount, creation time, ids for the order and its payment,
 * pay type text, plate number and colour, POS account and user, and street name. Each getter
 * returns its public field unchanged, and each setter overwrites it with no validation.
 */
package net.valvoro.parking.pos.network.model.responses;

public class MotorOrderResponse {
    /**
     * chargePrice and plateColor are ints and read 0 when never set, so 0 cannot be told apart
     * from a missing value; the String fields read null instead.
     */
    public int chargePrice;
    public String createTime;
    public String id;
    /**
     * Held apart from id; nothing here links or checks the two.
     */
    public String payId;
    public String payTypeStr;
    public int plateColor;
    public String plateNumber;
    public String posAccount;
    public String posUserName;
    public String streetName;

    public int getChargePrice() {
        return chargePrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getPayId() {
        return payId;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPosAccount() {
        return posAccount;
    }

    public String getPosUserName() {
        return posUserName;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setChargePrice(int chargePrice) {
        this.chargePrice = chargePrice;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPosAccount(String posAccount) {
        this.posAccount = posAccount;
    }

    public void setPosUserName(String posUserName) {
        this.posUserName = posUserName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }
}
