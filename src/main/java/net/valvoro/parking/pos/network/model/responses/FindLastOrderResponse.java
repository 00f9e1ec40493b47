/*
 * Mutable holder for one order record: identifiers, plate data, timing, numeric codes, six price
 * figures, flags, street data and a list of images. Every accessor returns its field directly and
 * every setter stores its argument unchecked. Because the fields are also public, any code can
 * bypass the setters. Unassigned reference fields are null; unassigned numeric and boolean fields
 * read as 0 and false.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

public class FindLastOrderResponse {

    /**
     * The identifiers are all kept as Strings, so comparing them needs equals rather than ==, and
     * a missing value is null.
     */
    public String id;
    public String userId;
    public String posuserId;
    public String portalId;
    public String operatorId;
    public String parkplaceCode;
    public String platenumberUser;
    public String platenumberSystem;
    /**
     * An int code whose meaning is not defined in this class. It reads 0 when unset, which may
     * collide with a real code 0.
     */
    public int plateColor;

    /**
     * Times are stored as raw text and never parsed here, so their format is whatever the producer
     * supplied and any conversion is left to callers.
     */
    public String beginTime;
    public String endTime;
    /**
     * inType, outType, carModel, type, status and freeType are bare int codes with no validation
     * or range check in this class.
     */
    public int inType;
    public int outType;
    /**
     * Unlike the other type codes, deviceType is a String, so an absent value is null rather than
     * 0.
     */
    public String deviceType;
    public int carModel;
    public String endReason;
    public int type;
    public int status;
    /**
     * Primitive booleans default to false, so an unset flag reads as false.
     */
    public boolean disable;
    public String remark;
    /**
     * A plain int with no unit stated in this class; it defaults to 0.
     */
    public int duration;
    /**
     * The six price fields are independent ints. Nothing here keeps them consistent with each
     * other, and their sums can overflow int without any check.
     */
    public int price;
    public int couponPrice;
    public int realPrice;
    public int prePrice;
    public int paidPrice;
    public int calculatePrice;
    /**
     * A String identifier kept next to the int couponPrice. Nothing ties the two together, so one
     * can be set without the other.
     */
    public String couponId;
    public boolean enableCombineBilling;
    /**
     * autoPay, verifyFlag and modifyFlag hold flags as Strings rather than booleans, so callers
     * must compare text and handle null.
     */
    public String autoPay;
    public int freeType;
    public String verifyTime;
    public String verifyFlag;
    public String updateTime;
    public String modifyFlag;
    public String streetName;
    public String streetId;
    /**
     * May be null when no list was assigned. Callers should check for null before iterating.
     */
    public List<OrderImagesItemResponse> picList;

    public String getAutoPay() {
        return autoPay;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getCalculatePrice() {
        return calculatePrice;
    }

    public int getCarModel() {
        return carModel;
    }

    public String getCouponId() {
        return couponId;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getDuration() {
        return duration;
    }

    public String getEndReason() {
        return endReason;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getFreeType() {
        return freeType;
    }

    public String getId() {
        return id;
    }

    public int getInType() {
        return inType;
    }

    public String getModifyFlag() {
        return modifyFlag;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public int getOutType() {
        return outType;
    }

    public int getPaidPrice() {
        return paidPrice;
    }

    public String getParkplaceCode() {
        return parkplaceCode;
    }

    /**
     * Returns the stored list reference itself, so changes made through it are visible in this
     * object.
     */
    public List<OrderImagesItemResponse> getPicList() {
        return picList;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getPlatenumberSystem() {
        return platenumberSystem;
    }

    public String getPlatenumberUser() {
        return platenumberUser;
    }

    public String getPortalId() {
        return portalId;
    }

    public String getPosuserId() {
        return posuserId;
    }

    public int getPrePrice() {
        return prePrice;
    }

    public int getPrice() {
        return price;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getStreetId() {
        return streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getVerifyFlag() {
        return verifyFlag;
    }

    public String getVerifyTime() {
        return verifyTime;
    }

    /**
     * isDisable and isEnableCombineBilling follow the boolean getter naming form instead of get.
     */
    public boolean isDisable() {
        return disable;
    }

    public boolean isEnableCombineBilling() {
        return enableCombineBilling;
    }

    public void setAutoPay(String autoPay) {
        this.autoPay = autoPay;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCalculatePrice(int calculatePrice) {
        this.calculatePrice = calculatePrice;
    }

    public void setCarModel(int carModel) {
        this.carModel = carModel;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnableCombineBilling(boolean enableCombineBilling) {
        this.enableCombineBilling = enableCombineBilling;
    }

    public void setEndReason(String endReason) {
        this.endReason = endReason;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInType(int inType) {
        this.inType = inType;
    }

    public void setModifyFlag(String modifyFlag) {
        this.modifyFlag = modifyFlag;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOutType(int outType) {
        this.outType = outType;
    }

    public void setPaidPrice(int paidPrice) {
        this.paidPrice = paidPrice;
    }

    public void setParkplaceCode(String parkplaceCode) {
        this.parkplaceCode = parkplaceCode;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getPicList.
     */
    public void setPicList(List<OrderImagesItemResponse> picList) {
        this.picList = picList;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public void setPlatenumberSystem(String platenumberSystem) {
        this.platenumberSystem = platenumberSystem;
    }

    public void setPlatenumberUser(String platenumberUser) {
        this.platenumberUser = platenumberUser;
    }

    public void setPortalId(String portalId) {
        this.portalId = portalId;
    }

    public void setPosuserId(String posuserId) {
        this.posuserId = posuserId;
    }

    public void setPrePrice(int prePrice) {
        this.prePrice = prePrice;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerifyFlag(String verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public void setVerifyTime(String verifyTime) {
        // Like the other time setters, this accepts any text, including null, without checking its
        // format.
        this.verifyTime = verifyTime;
    }
}
