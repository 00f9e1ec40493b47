/*
 * Mutable record of one charge entry: charge and pay amounts, times, plate number and colour,
 * operator and POS user, bank account, street and a third-party order id. The fields are public,
 * so any code can bypass the accessors. Most getters return their field unchanged; getThirdOrderId
 * is the one exception.
 */
package net.valvoro.parking.pos.network.model.responses;

import app.util2.StringUtils;

public class MotorInvoiceResponse {
    /**
     * An int, so it reads 0 when never set, while payPrice below is kept as a String; the two are
     * not converted into each other here.
     */
    public int chargePrice;
    /**
     * No setter exists for chargeTime, bankAccount, payPrice or streetId; they change only by
     * assigning the public field.
     */
    public String chargeTime;
    public String content;
    public String date;
    public String id;
    public String operatorName;
    public String payTypeStr;
    public int plateColor;
    public String plateNumber;
    public String posAccount;
    public String posUserName;
    public String streetName;
    public String thirdOrderId;
    public String bankAccount;
    public String payPrice;
    public String streetId;

    public String getBankAccount() {
        return bankAccount;
    }

    public int getChargePrice() {
        return chargePrice;
    }

    public String getChargeTime() {
        return chargeTime;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getPayPrice() {
        return payPrice;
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

    public String getStreetId() {
        return streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    /**
     * Returns the stored id run through StringUtils.truncate, so the result can differ from the
     * field; read thirdOrderId directly when the raw value is needed. setThirdOrderId stores the
     * value untouched.
     */
    public String getThirdOrderId() {
        return StringUtils.truncate(thirdOrderId);
    }

    public void setChargePrice(int chargePrice) {
        this.chargePrice = chargePrice;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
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

    public void setThirdOrderId(String thirdOrderId) {
        this.thirdOrderId = thirdOrderId;
    }
}
