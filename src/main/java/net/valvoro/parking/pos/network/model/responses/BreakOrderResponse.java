/*
 * Holds one record that pairs a parked vehicle's entry and exit data with the state of an appeal
 * against it and the review of that appeal. Every field is public and also has a getter and setter
 * that read or write that same field with no checks, conversion or copying, so direct access and
 * the accessors are interchangeable. Times, ids and flags are kept as strings exactly as supplied,
 * while the type codes, plate colour, amount and parking status are ints.
 */
package net.valvoro.parking.pos.network.model.responses;

/**
 * Nothing in the class ties related fields together, so a caller that changes one field of a pair,
 * such as inType and inTypeStr, must update the other itself.
 */
public class BreakOrderResponse {

    public String beginTime;   //车辆入场时间
    public String endTime;   //车辆离场时间
    public String id;   //对象id
    /**
     * Numeric code kept alongside inTypeStr; the two are set independently and can disagree if
     * only one is written.
     */
    public int inType;   //入场状态
    public String inTypeStr;   //入场类型
    public String markOrderId;   //违停订单对应id
    /**
     * A String, unlike the int status field below, so the two status values cannot be compared
     * directly.
     */
    public String markStatus;   //申诉处理状态
    public String markTime;   //申诉时间/审核完成时间
    public String markUserName;   //申请人
    public String markUserType;   //申请人类型
    public String mark_id;   //申诉id
    /**
     * Same pairing as inType: outTypeStr is a separate field and is not derived from this code.
     */
    public int outType;   //出场类型
    public String outTypeStr;   //出场类型字符串
    public String parkplaceCode;
    public int plateColor;   //车牌颜色
    /**
     * Stored exactly as given; no trimming or case change happens here.
     */
    public String platenumberSystem;   //车牌号码
    public String processingUserName;   //审核人
    public String processingUserType;   //审核人类型
    /**
     * Plain int with default 0, so a record whose amount was never set reads the same as one with
     * a zero amount.
     */
    public int realPrice;   //实收
    public int status;   //停车状态
    public String streetName;   //所属路侧名
    public String verifyFlag;   //路侧状态


    /**
     * Leaves every String field null and every int field 0; nothing is filled in until a setter or
     * a direct field write runs.
     */
    public BreakOrderResponse() {

    }

    /**
     * 车辆入场时间
     */
    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * 车辆离场时间
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 对象id
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 入场状态
     */
    public int getInType() {
        return inType;
    }

    public void setInType(int inType) {
        this.inType = inType;
    }

    /**
     * 入场类型
     */
    public String getInTypeStr() {
        return inTypeStr;
    }

    public void setInTypeStr(String inTypeStr) {
        this.inTypeStr = inTypeStr;
    }

    /**
     * 违停订单对应id
     */
    public String getMarkOrderId() {
        return markOrderId;
    }

    public void setMarkOrderId(String markOrderId) {
        this.markOrderId = markOrderId;
    }

    /**
     * 申诉处理状态
     */
    public String getMarkStatus() {
        return markStatus;
    }

    public void setMarkStatus(String markStatus) {
        this.markStatus = markStatus;
    }

    /**
     * 申诉时间/审核完成时间
     */
    public String getMarkTime() {
        return markTime;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

    /**
     * 申请人
     */
    public String getMarkUserName() {
        return markUserName;
    }

    public void setMarkUserName(String markUserName) {
        this.markUserName = markUserName;
    }

    /**
     * 申请人类型
     */
    public String getMarkUserType() {
        return markUserType;
    }

    public void setMarkUserType(String markUserType) {
        this.markUserType = markUserType;
    }

    /**
     * 申诉id
     */
    public String getMark_id() {
        return mark_id;
    }

    public void setMark_id(String mark_id) {
        this.mark_id = mark_id;
    }

    /**
     * 出场类型
     */
    public int getOutType() {
        return outType;
    }

    public void setOutType(int outType) {
        this.outType = outType;
    }

    /**
     * 出场类型字符串
     */
    public String getOutTypeStr() {
        return outTypeStr;
    }

    public void setOutTypeStr(String outTypeStr) {
        this.outTypeStr = outTypeStr;
    }

    public String getParkplaceCode() {
        return parkplaceCode;
    }

    public void setParkplaceCode(String parkplaceCode) {
        this.parkplaceCode = parkplaceCode;
    }

    /**
     * 车牌颜色
     */
    public int getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    /**
     * 车牌号码
     */
    public String getPlatenumberSystem() {
        return platenumberSystem;
    }

    public void setPlatenumberSystem(String platenumberSystem) {
        this.platenumberSystem = platenumberSystem;
    }

    /**
     * 审核人
     */
    public String getProcessingUserName() {
        return processingUserName;
    }

    public void setProcessingUserName(String processingUserName) {
        this.processingUserName = processingUserName;
    }

    /**
     * 审核人类型
     */
    public String getProcessingUserType() {
        return processingUserType;
    }

    public void setProcessingUserType(String processingUserType) {
        this.processingUserType = processingUserType;
    }

    /**
     * 实收
     */
    public int getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    /**
     * 停车状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * Stores any int as given, with no range check.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 所属路侧名
     */
    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    /**
     * 路侧状态
     */
    public String getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(String verifyFlag) {
        this.verifyFlag = verifyFlag;
    }
}
