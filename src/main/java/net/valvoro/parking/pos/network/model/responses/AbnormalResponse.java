/*
 * Holds one summary record as public, mutable String fields, each with a getter and setter that
 * only read or assign it. Its fields match those of AbnormalDetailsResponse except that it lacks
 * assignTime, haveFile, isReal, operatorName, processTime and fileInfoList, so it carries no
 * attached file entries. The two classes share no base type, so converting between them means
 * copying the common fields one at a time. Every field here is a String, so each one is null until
 * assigned.
 */
package net.valvoro.parking.pos.network.model.responses;

/**
 * No constructor sets any field, so code that reads an instance before it is filled sees null
 * everywhere.
 */
public class AbnormalResponse {

    public String assignUserId;
    public String cancelUserId;
    public String cancelUserType;
    public String closeUserId;
    public String closeUserType;
    public String content;
    public String dealResult;
    public String dealSubTypeCode;
    public String dealType;
    public String hangUserId;
    public String id;
    public String operatorId;
    /**
     * parkCodes is a single string; this class does not split it.
     */
    public String parkCodes;
    public String processUserId;
    /**
     * reportTime is the only time value here and is kept as raw text, with no parsing or ordering
     * done by this class.
     */
    public String reportTime;
    public String reportUserId;
    public String reportUserType;
    /**
     * status and statusName are separate fields, and setting one does not change the other; the
     * same goes for the streetId/streetName, subTypeCode/subTypeName and type/typeName pairs.
     */
    public String status;
    public String statusName;
    public String streetId;
    public String streetName;
    public String subTypeCode;
    public String subTypeName;
    public String type;
    public String typeName;

    /**
     * Getters return the field directly, so a value written through the public field is what the
     * getter returns, and values passed to the setters are visible through the public fields.
     */
    public String getAssignUserId() {
        return assignUserId;
    }

    public String getCancelUserId() {
        return cancelUserId;
    }

    public String getCancelUserType() {
        return cancelUserType;
    }

    public String getCloseUserId() {
        return closeUserId;
    }

    public String getCloseUserType() {
        return closeUserType;
    }

    public String getContent() {
        return content;
    }

    public String getDealResult() {
        return dealResult;
    }

    public String getDealSubTypeCode() {
        return dealSubTypeCode;
    }

    public String getDealType() {
        return dealType;
    }

    public String getHangUserId() {
        return hangUserId;
    }

    public String getId() {
        return id;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getParkCodes() {
        return parkCodes;
    }

    public String getProcessUserId() {
        return processUserId;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getReportUserId() {
        return reportUserId;
    }

    public String getReportUserType() {
        return reportUserType;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStreetId() {
        return streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getSubTypeCode() {
        return subTypeCode;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAssignUserId(String assignUserId) {
        this.assignUserId = assignUserId;
    }

    public void setCancelUserId(String cancelUserId) {
        this.cancelUserId = cancelUserId;
    }

    public void setCancelUserType(String cancelUserType) {
        this.cancelUserType = cancelUserType;
    }

    public void setCloseUserId(String closeUserId) {
        this.closeUserId = closeUserId;
    }

    public void setCloseUserType(String closeUserType) {
        this.closeUserType = closeUserType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDealResult(String dealResult) {
        this.dealResult = dealResult;
    }

    public void setDealSubTypeCode(String dealSubTypeCode) {
        this.dealSubTypeCode = dealSubTypeCode;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public void setHangUserId(String hangUserId) {
        this.hangUserId = hangUserId;
    }

    /**
     * Accepts null or any string without checks. equals and hashCode are not overridden, so two
     * instances with the same id still compare unequal.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setParkCodes(String parkCodes) {
        this.parkCodes = parkCodes;
    }

    public void setProcessUserId(String processUserId) {
        this.processUserId = processUserId;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public void setReportUserId(String reportUserId) {
        this.reportUserId = reportUserId;
    }

    public void setReportUserType(String reportUserType) {
        this.reportUserType = reportUserType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setSubTypeCode(String subTypeCode) {
        this.subTypeCode = subTypeCode;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
