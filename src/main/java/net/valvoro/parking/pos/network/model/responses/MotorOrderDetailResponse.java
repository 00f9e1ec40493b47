/*
 * Mutable record of one order's detail: charge amount and time, pay type text, plate number and
 * colour, POS user, street, a third-party order id and a list of picture URLs. Public fields and
 * getters and setters give the same unchecked access.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

public class MotorOrderDetailResponse {
    /**
     * chargePrice and plateColor are ints, so both read 0 when never set, while the String fields
     * read null.
     */
    public int chargePrice;
    public String chargeTime;
    public String id;
    public String payTypeStr;
    /**
     * Left null until set; the getter and setter hand over this same list object, so changes the
     * caller makes through either side show up in this record.
     */
    public List<String> picUrl;
    public int plateColor;
    public String plateNumber;
    public String posUserName;
    public String streetName;
    public String thirdOrderId;

    public int getChargePrice() {
        return chargePrice;
    }

    public String getChargeTime() {
        return chargeTime;
    }

    public String getId() {
        return id;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public List<String> getPicUrl() {
        return picUrl;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPosUserName() {
        return posUserName;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getThirdOrderId() {
        return thirdOrderId;
    }

    public void setChargePrice(int chargePrice) {
        this.chargePrice = chargePrice;
    }

    public void setChargeTime(String chargeTime) {
        this.chargeTime = chargeTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public void setPicUrl(List<String> picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPosUserName(String posUserName) {
        this.posUserName = posUserName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setThirdOrderId(String thirdOrderId) {
        this.thirdOrderId = thirdOrderId;
    }
}
