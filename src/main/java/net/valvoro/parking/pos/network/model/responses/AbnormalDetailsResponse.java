/*
 * Holds one detailed record as public, mutable fields, most of them strings, with a getter and a
 * setter per field that only read or assign it and add no checks or conversion. The nested
 * FileInfoListBean holds one attached file entry, and fileInfoList carries zero or more of them.
 * Every field is both public and wrapped by accessors, so code can fill or read an instance either
 * way and both routes see the same value. Strings and the list stay null and haveFile stays false
 * until assigned, so readers must handle null.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

public class AbnormalDetailsResponse {

    /**
     * Times here are kept as raw strings, so their format is whatever was assigned; nothing in
     * this class parses, compares or orders them.
     */
    public String assignTime;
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
    /**
     * Primitive flag that is false until set and is never tied to fileInfoList, so haveFile can be
     * true while the list is null or empty, or the reverse.
     */
    public boolean haveFile;
    public String id;
    public String isReal;
    public String operatorId;
    public String operatorName;
    /**
     * Kept as one string; this class never splits it into separate parts.
     */
    public String parkCodes;
    public String processTime;
    public String processUserId;
    public String reportTime;
    public String reportUserId;
    public String reportUserType;
    /**
     * status and statusName are independent fields, and setting one does not update the other, so
     * callers must keep them in step. The same holds for the streetId/streetName,
     * subTypeCode/subTypeName and type/typeName pairs.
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
     * Null until set; once set it holds whatever list reference was assigned, which may be empty
     * or contain null entries.
     */
    public List<FileInfoListBean> fileInfoList;

    public String getAssignTime() {
        return assignTime;
    }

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

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this object's contents.
     */
    public List<FileInfoListBean> getFileInfoList() {
        return fileInfoList;
    }

    public String getHangUserId() {
        return hangUserId;
    }

    public String getId() {
        return id;
    }

    /**
     * isReal is a String, not a boolean, so callers must compare its text; this getter does no
     * conversion.
     */
    public String getIsReal() {
        return isReal;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getParkCodes() {
        return parkCodes;
    }

    public String getProcessTime() {
        return processTime;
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

    /**
     * Boolean getter with the is prefix; it reports the haveFile field as stored and does not look
     * at fileInfoList.
     */
    public boolean isHaveFile() {
        return haveFile;
    }

    public void setAssignTime(String assignTime) {
        this.assignTime = assignTime;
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

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here; passing null clears it.
     */
    public void setFileInfoList(List<FileInfoListBean> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    public void setHangUserId(String hangUserId) {
        this.hangUserId = hangUserId;
    }

    public void setHaveFile(boolean haveFile) {
        this.haveFile = haveFile;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsReal(String isReal) {
        this.isReal = isReal;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setParkCodes(String parkCodes) {
        this.parkCodes = parkCodes;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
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

    /**
     * Static nested class, so entries exist without an outer instance and hold no link back to
     * one; they are grouped only through the outer fileInfoList.
     */
    public static class FileInfoListBean {

        public String createTime;
        /**
         * delFlag is a string, so callers check its text; this class does not hide or filter
         * entries by it.
         */
        public String delFlag;
        public String ext;
        public String id;
        public String name;
        public String operatorId;
        public String path;
        public String pid;
        /**
         * An int, so it defaults to 0 when never set and cannot hold a value above 2147483647.
         */
        public int size;
        public String streetId;
        public String type;
        public String updateTime;
        /**
         * url and urls are two separate strings with no link kept between them; urls is not split
         * or parsed here.
         */
        public String url;
        public String urls;

        public String getCreateTime() {
            return createTime;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getExt() {
            return ext;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getPath() {
            return path;
        }

        public String getPid() {
            return pid;
        }

        public int getSize() {
            return size;
        }

        public String getStreetId() {
            return streetId;
        }

        public String getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUrl() {
            return url;
        }

        public String getUrls() {
            return urls;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        /**
         * Accepts any int, including negative values; no range check is made.
         */
        public void setSize(int size) {
            this.size = size;
        }

        public void setStreetId(String streetId) {
            this.streetId = streetId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrls(String urls) {
            this.urls = urls;
        }
    }
}
