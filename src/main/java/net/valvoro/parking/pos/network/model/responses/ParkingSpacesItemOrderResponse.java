/*
 * Holds one order record as a mutable object whose fields are all public. Values are read through
 * getters, several of which are named differently from their fields, and are written either
 * directly or through setters. No field carries @SerializedName, so Gson's reflective mapping
 * would take the field names, not the getter names, as JSON keys. Several flags and amounts use
 * wrapper types and may be null.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.Date;

public class ParkingSpacesItemOrderResponse {
    public String id() {
        return id;
    }

    public String status() {
        return status;
    }

    public String numberPlate() {
        return numberPlate;
    }

    /**
     * Returns the String photoDocumentation despite the "is" prefix, so callers compare its text
     * rather than test a boolean.
     */
    public String isPhotoDocumentation() {
        return photoDocumentation;
    }

    public int price() {
        return price;
    }

    /**
     * Reads the parkplaceCode field, so a search for parkingNumber will not find the field.
     */
    public String parkingNumber() {
        return parkplaceCode;
    }

    public int getMoney() {
        return money;
    }

    public boolean isNoTicketIssued() {
        return noTicketIssued;
    }

    public boolean isWhite() {
        return white;
    }

    public boolean isBlack() {
        return black;
    }

    public boolean isPaidNotExiting() {
        return paidNotExiting;
    }

    public String streetId() {
        return streetId;
    }

    public Date startTime() {
        return startTime;
    }

    public Date endTime() {
        return endTime;
    }

    /**
     * Reads preDeadlineTime, which stays null, like the other Date fields, until it is assigned.
     */
    public Date prepaidEndTime() {
        return preDeadlineTime;
    }

    public String plateColor() {
        return plateColor;
    }

    public boolean isShowVerify() {
        return showVerify;
    }

    public String verifyFlag() {
        return verifyFlag;
    }


    public String verifyTime() {
        return verifyTime;
    }

    public boolean isShowNoVerify() {
        return showNoVerify;
    }

    public boolean isShowNew() {
        return showNew;
    }

    public String deviceType() {
        return deviceType;
    }

    public String orderInType() {
        return orderInType;
    }

    /**
     * Returns the Boolean wrapper, which can be null. Assigning it to a boolean unboxes it and
     * throws NullPointerException on null, and the same holds for isNewCar, isPlateBind and
     * isCorrect.
     */
    public Boolean isVip() {
        return vip;
    }

    public Boolean isNewCar() {
        return newCar;
    }

    public Boolean isPlateBind() {
        return plateBind;
    }

    public Boolean isCorrect() {
        return correct;
    }

    /**
     * Returns an Integer, so the value can be null; the same holds for paidPrice, getRealPrice and
     * getConfidence.
     */
    public Integer prePrice() {
        return prePrice;
    }

    public Integer paidPrice() {
        return paidPrice;
    }

    /**
     * Written through setShowVerify and read through isShowVerify; when never set it stays false,
     * like the other primitive flags.
     */
    public boolean showVerify;

    public void setShowVerify(boolean showVerify) {
        this.showVerify = showVerify;
    }

    public void setOrderInType(String orderInType) {
        this.orderInType = orderInType;
    }

    public void setVip(Boolean vip) {
        this.vip = vip;
    }

    public void setNewCar(Boolean newCar) {
        this.newCar = newCar;
    }

    public void setPlateBind(Boolean plateBind) {
        this.plateBind = plateBind;
    }

    public void setCorrect(Boolean correct) {
        this.correct = correct;
    }

    public boolean showNoVerify;

    public void setShowNoVerify(boolean showNoVerify) {
        this.showNoVerify = showNoVerify;
    }

    public boolean showVip;

    public boolean showArrear;

    public boolean showNew;

    public void setShowNew(boolean showNew) {
        this.showNew = showNew;
    }

    public boolean showCorrect;

    /**
     * Stored as a String, unlike the boolean show flags beside it, and null until setShowPlateBind
     * is called or the field is assigned.
     */
    public String showPlateBind;

    public String getShowPlateBind() {
        return showPlateBind;
    }

    public void setShowPlateBind(String showPlateBind) {
        this.showPlateBind = showPlateBind;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public void setWhite(boolean white) {
        this.white = white;
    }

    public void setNoTicketIssued(boolean noTicketIssued) {
        this.noTicketIssued = noTicketIssued;
    }

    public void setPaidNotExiting(boolean paidNotExiting) {
        this.paidNotExiting = paidNotExiting;
    }

    public void setPhotoDocumentation(String photoDocumentation) {
        this.photoDocumentation = photoDocumentation;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setConfidence(Integer confidence) {
        this.confidence = confidence;
    }

    public String id;
    public String status;
    public String numberPlate;
    public String photoDocumentation;
    public int price;
    public Integer confidence;
    public String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String parkplaceCode;
    /**
     * An int, whereas realPrice below is an Integer: when unset, money reads as 0 but realPrice
     * reads as null.
     */
    public int money;
    //是否出口未开闸
    public boolean noTicketIssued;
    //白名单
    public boolean white;
    //黑名单
    public boolean black;
    //是否已缴费未出场
    public boolean paidNotExiting;
    public String streetId;
    //入场时间
    public Date startTime;
    //出场时间
    public Date endTime;
    /**
     * Returned by prepaidEndTime(). It has no setter, so it is written only by direct field access
     * or by reflection.
     */
    public Date preDeadlineTime;
    //车牌颜色
    public String plateColor;
    //校对标识
    public String verifyFlag;
    //校对时间
    public String verifyTime;
    //入口方式
    public String orderInType;
    //是否vip车辆
    public Boolean vip;
    //是否新增车辆
    public Boolean newCar;
    //是否车牌矫正
    public Boolean correct;
    //是否绑定车位
    public Boolean plateBind;
    /**
     * Both amounts are Integer and stay null until assigned; prePrice() and paidPrice() return
     * them without substituting a default.
     */
    public Integer prePrice;
    public Integer paidPrice;
    //识别设备
    public String deviceType;
    //应收金额
    public Integer realPrice;
    public String print;
    /**
     * A String field despite the "is" prefix, handled through getIsShowFreeOrderColor and
     * setIsShowFreeOrderColor.
     */
    public String isShowFreeOrderColor;

    public String getIsShowFreeOrderColor() {
        return isShowFreeOrderColor;
    }

    public void setIsShowFreeOrderColor(String isShowFreeOrderColor) {
        this.isShowFreeOrderColor = isShowFreeOrderColor;
    }

    public String getPrint() {
        return print;
    }

    public void setPrint(String print) {
        this.print = print;
    }

    public Integer getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(Integer realPrice) {
        this.realPrice = realPrice;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String carModel;

    public Integer getConfidence() {
        return confidence;
    }
}
