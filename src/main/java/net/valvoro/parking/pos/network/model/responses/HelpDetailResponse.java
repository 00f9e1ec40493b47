/*
 * Holds one detail record received from the network: a vehicle plate and position, text and an
 * address, a user's id, account and phone, assignment and processing details, a result score and
 * appraisal, and creation and update times. Every field is public and also has a getter and setter
 * that only read or write it, with no checks or conversion, so direct field access and the
 * accessors always see the same value. Fields that are never filled keep Java defaults: null for
 * strings, 0 for ints and 0.0 for the coordinates.
 */
package net.valvoro.parking.pos.network.model.responses;

public class HelpDetailResponse {

    public String plateNumber;
    /**
     * Plate color is a bare int code with no mapping to a name here, and 0 is also what an unset
     * value reads as.
     */
    public int plateColor;
    public String operatorId;
    /**
     * Coordinates are doubles, unlike the String coordinates of IllegalListResponse; 0.0 stands
     * for both a missing value and a real zero, so a record without a position reads as (0.0,
     * 0.0).
     */
    public double latitude;
    public double longitude;

    public String type;
    /**
     * carModel is an int code and type a free String; no mapping between codes and labels lives in
     * this class.
     */
    public int carModel;

    public String content;//描述
    public String address;//地址
    public String userId;
    public String userAccount;
    public String userPhone;

    /**
     * The three process-type fields are stored independently, and nothing keeps the name and code
     * in step with processType, so whoever fills them must set all three together.
     */
    public String processType;
    public String processTypeName;
    public String processTypeCode;


    /**
     * status and statusFormat are likewise independent: changing status does not update the text
     * form.
     */
    public int status;
    public String statusFormat;

    public String assignUser;
    public String assignUserName;
    /**
     * All time fields keep the exact strings the sender supplied and are never parsed, so
     * comparing or sorting them needs parsing in the sender's format first.
     */
    public String assignTime;
    public String processUser;
    public String processUserName;
    public int processRole;
    public String processRemark;
    public String processTime;
    /**
     * resultScore defaults to 0, so an unscored record and a score of 0 look the same.
     */
    public int resultScore;
    public String resultAppraisal;
    public String appraisalTime;
    /**
     * delFlag is a String rather than a boolean, and no accepted values are checked here.
     */
    public String delFlag;

    public String createTime;
    public String updateTime;

    public String id;


    /**
     * Getters from here on return the public field directly; reading the field gives the same
     * result.
     */
    public String getAddress() {
        return address;
    }

    public String getAppraisalTime() {
        return appraisalTime;
    }

    public String getAssignTime() {
        return assignTime;
    }

    public String getAssignUser() {
        return assignUser;
    }

    public String getAssignUserName() {
        return assignUserName;
    }

    public int getCarModel() {
        return carModel;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getProcessRemark() {
        return processRemark;
    }

    public int getProcessRole() {
        return processRole;
    }

    public String getProcessTime() {
        return processTime;
    }

    public String getProcessType() {
        return processType;
    }

    public String getProcessTypeCode() {
        return processTypeCode;
    }

    public String getProcessTypeName() {
        return processTypeName;
    }

    public String getProcessUser() {
        return processUser;
    }

    public String getProcessUserName() {
        return processUserName;
    }

    public String getResultAppraisal() {
        return resultAppraisal;
    }

    public int getResultScore() {
        return resultScore;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusFormat() {
        return statusFormat;
    }

    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    /**
     * Setters from here on store the argument as given, null included, and neither validate it nor
     * touch any other field.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppraisalTime(String appraisalTime) {
        this.appraisalTime = appraisalTime;
    }

    public void setAssignTime(String assignTime) {
        this.assignTime = assignTime;
    }

    public void setAssignUser(String assignUser) {
        this.assignUser = assignUser;
    }

    public void setAssignUserName(String assignUserName) {
        this.assignUserName = assignUserName;
    }

    public void setCarModel(int carModel) {
        this.carModel = carModel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }

    public void setProcessRole(int processRole) {
        this.processRole = processRole;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void setProcessTypeCode(String processTypeCode) {
        this.processTypeCode = processTypeCode;
    }

    public void setProcessTypeName(String processTypeName) {
        this.processTypeName = processTypeName;
    }

    public void setProcessUser(String processUser) {
        this.processUser = processUser;
    }

    public void setProcessUserName(String processUserName) {
        this.processUserName = processUserName;
    }

    public void setResultAppraisal(String resultAppraisal) {
        this.resultAppraisal = resultAppraisal;
    }

    public void setResultScore(int resultScore) {
        this.resultScore = resultScore;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusFormat(String statusFormat) {
        this.statusFormat = statusFormat;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
