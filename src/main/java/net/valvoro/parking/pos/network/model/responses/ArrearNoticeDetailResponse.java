/*
 * Holds one notice detail record as mutable data. It keeps identifiers, plate and operator fields,
 * time and range text, a money amount kept as a String, three count fields, phone fields and three
 * lists of PicListBean file records. Every field is public, and each getter or setter reads or
 * assigns its field directly, with no check, conversion or copy. The nested PicListBean describes
 * one stored file by id, location strings, size and audit times.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

/**
 * 欠费通知单明细
 */
public class ArrearNoticeDetailResponse {

    /**
     * Identifiers are held as Strings; nothing here parses them or checks their format.
     */
    public String detailId;
    public String notifyId;
    public String orderId;
    public String parkplaceCode;
    public String posUserId;
    public String posUserName;
    public String plateNumber;
    /**
     * plateColor is a bare int code. When never set it reads as 0, which cannot be told apart from
     * a real 0.
     */
    public int plateColor;
    public String logTime;
    public String beginTime;
    public String range;
    /**
     * money is text, so any arithmetic needs the caller to parse it first.
     */
    public String money;
    /**
     * These counts are independent of the matching lists. Nothing keeps printPicNum equal to
     * printPicList.size(), so neither should be assumed to follow from the other.
     */
    public int printPicNum;
    public int smsPicNum;
    public int phoneAudioNum;
    /**
     * payPhoneStr and payPhone are stored separately; setting one does not update the other.
     */
    public String payPhoneStr;
    public String uploadPhone;
    public String notifyName;
    /**
     * The list fields start null, not empty, so code iterating them must check for null first.
     */
    public List<String> bindPhone;
    public List<PicListBean> printPicList;
    public List<PicListBean> smsPicList;
    public List<PicListBean> phoneAudioList;
    public List<String> payPhone;

    /**
     * Leaves every reference null and every int 0; the object is then filled field by field.
     */
    public ArrearNoticeDetailResponse() {

    }

    public String getBeginTime() {
        return beginTime;
    }

    public List<String> getBindPhone() {
        return bindPhone;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getLogTime() {
        return logTime;
    }

    public String getMoney() {
        return money;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public String getNotifyName() {
        return notifyName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getParkplaceCode() {
        return parkplaceCode;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it are visible through this object.
     */
    public List<String> getPayPhone() {
        return payPhone;
    }

    public String getPayPhoneStr() {
        return payPhoneStr;
    }

    public List<PicListBean> getPhoneAudioList() {
        return phoneAudioList;
    }

    public int getPhoneAudioNum() {
        return phoneAudioNum;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPosUserId() {
        return posUserId;
    }

    public String getPosUserName() {
        return posUserName;
    }

    public List<PicListBean> getPrintPicList() {
        return printPicList;
    }

    public int getPrintPicNum() {
        return printPicNum;
    }

    public String getRange() {
        return range;
    }

    public List<PicListBean> getSmsPicList() {
        return smsPicList;
    }

    public int getSmsPicNum() {
        return smsPicNum;
    }

    public String getUploadPhone() {
        return uploadPhone;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show up
     * here.
     */
    public void setBindPhone(List<String> bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public void setNotifyName(String notifyName) {
        this.notifyName = notifyName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setParkplaceCode(String parkplaceCode) {
        this.parkplaceCode = parkplaceCode;
    }

    public void setPayPhone(List<String> payPhone) {
        this.payPhone = payPhone;
    }

    public void setPayPhoneStr(String payPhoneStr) {
        this.payPhoneStr = payPhoneStr;
    }

    public void setPhoneAudioList(List<PicListBean> phoneAudioList) {
        this.phoneAudioList = phoneAudioList;
    }

    public void setPhoneAudioNum(int phoneAudioNum) {
        this.phoneAudioNum = phoneAudioNum;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPosUserId(String posUserId) {
        this.posUserId = posUserId;
    }

    public void setPosUserName(String posUserName) {
        this.posUserName = posUserName;
    }

    /**
     * Like the other list setters, this does not update printPicNum.
     */
    public void setPrintPicList(List<PicListBean> printPicList) {
        this.printPicList = printPicList;
    }

    public void setPrintPicNum(int printPicNum) {
        this.printPicNum = printPicNum;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setSmsPicList(List<PicListBean> smsPicList) {
        this.smsPicList = smsPicList;
    }

    public void setSmsPicNum(int smsPicNum) {
        this.smsPicNum = smsPicNum;
    }

    public void setUploadPhone(String uploadPhone) {
        this.uploadPhone = uploadPhone;
    }

    /**
     * Static, so it can be created without an enclosing ArrearNoticeDetailResponse. It is the
     * element type of printPicList, smsPicList and phoneAudioList.
     */
    public static class PicListBean {

        public String id;
        public String pid;
        public String name;
        public String domain;
        public String path;
        /**
         * url and urls are separate Strings; nothing here splits urls or relates it to url, domain
         * or path.
         */
        public String url;
        public String urls;
        public String type;
        /**
         * size is the only int field here and reads 0 when never set.
         */
        public int size;
        public String streetId;
        public String operatorId;
        public String createTime;
        public String updateTime;
        /**
         * delFlag is kept as a String, and this class attaches no meaning to its values.
         */
        public String delFlag;
        public String ext;

        public PicListBean() {
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getDomain() {
            return domain;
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

        public void setDomain(String domain) {
            this.domain = domain;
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
         * Accepts any int, including negative values, with no range check.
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
