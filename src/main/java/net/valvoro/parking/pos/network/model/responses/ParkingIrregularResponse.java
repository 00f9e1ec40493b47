/*
 * Holds one record as a plain mutable bean: every field is public and also has a matching getter
 * and setter, with no validation, conversion or derived values. A nested PicListBean holds the
 * entries of its picture list. Times stay as unparsed Strings, while the counts, prices and codes
 * are primitive ints that default to 0, so an unset number cannot be told apart from a real zero.
 * Because the fields are public, code can bypass the setters, and any logic added to a setter
 * would not run for direct assignments.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with null Strings, a
 * null picList and zero ints until fields are set one by one.
 */
public class ParkingIrregularResponse {

    /**
     * id is the only field with compact single-line accessors, and they behave like all the
     * others.
     */
    public String id;
    public String autoPay;
    /**
     * beginTime, endTime, nsCreateTime and updateTime are kept as the text received; comparing
     * them or doing arithmetic on them needs parsing elsewhere.
     */
    public String beginTime;
    /**
     * The price-related ints are separate, and no relation between them is enforced; for example,
     * realPrice is not computed from price, couponPrice or paidPrice anywhere in this class.
     */
    public int calculatePrice;
    public int carModel;
    public String couponId;
    public int couponPrice;
    public String deviceType;
    public String endTime;
    public int freeType;
    public int inType;
    public String nsCreateTime;
    public String nsId;
    public String nsPosId;
    public String nsPosName;
    public String operatorId;
    public int outType;
    public int paidPrice;
    public String parkplaceCode;
    /**
     * plateColor is an int here, whereas the order adapter in the same package reads its
     * plateColor key as a String.
     */
    public int plateColor;
    public int price;
    public int realPrice;
    public String remark;
    public int status;
    public String streetId;
    public String streetName;
    public String userId;
    public int type;
    public String updateTime;
    public String posuserId;
    /**
     * Two plate number fields are stored side by side, and the class never reconciles them.
     */
    public String platenumberSystem;
    public int prePrice;
    public String platenumberUser;
    /**
     * Null until set, because the class never creates an empty list, so callers must check it
     * before iterating.
     */
    public List<PicListBean> picList;
    /**
     * verifyFlag is a String, as in the order response, and not a boolean, so any check on it
     * compares text.
     */
    public String verifyFlag;

    /**
     * Accessors only read or store the matching field, with no copying or checks.
     */
    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getAutoPay() {
        return autoPay;
    }

    public void setAutoPay(String autoPay) {
        this.autoPay = autoPay;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getCalculatePrice() {
        return calculatePrice;
    }

    public void setCalculatePrice(int calculatePrice) {
        this.calculatePrice = calculatePrice;
    }

    public int getCarModel() {
        return carModel;
    }

    public void setCarModel(int carModel) {
        this.carModel = carModel;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getFreeType() {
        return freeType;
    }

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public int getInType() {
        return inType;
    }

    public void setInType(int inType) {
        this.inType = inType;
    }

    public String getNsCreateTime() {
        return nsCreateTime;
    }

    public void setNsCreateTime(String nsCreateTime) {
        this.nsCreateTime = nsCreateTime;
    }

    public String getNsId() {
        return nsId;
    }

    public void setNsId(String nsId) {
        this.nsId = nsId;
    }

    public String getNsPosId() {
        return nsPosId;
    }

    public void setNsPosId(String nsPosId) {
        this.nsPosId = nsPosId;
    }

    public String getNsPosName() {
        return nsPosName;
    }

    public void setNsPosName(String nsPosName) {
        this.nsPosName = nsPosName;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public int getOutType() {
        return outType;
    }

    public void setOutType(int outType) {
        this.outType = outType;
    }

    public int getPaidPrice() {
        return paidPrice;
    }

    public void setPaidPrice(int paidPrice) {
        this.paidPrice = paidPrice;
    }

    public String getParkplaceCode() {
        return parkplaceCode;
    }

    public void setParkplaceCode(String parkplaceCode) {
        this.parkplaceCode = parkplaceCode;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStreetId() {
        return streetId;
    }

    public void setStreetId(String streetId) {
        this.streetId = streetId;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPosuserId() {
        return posuserId;
    }

    public void setPosuserId(String posuserId) {
        this.posuserId = posuserId;
    }

    public String getPlatenumberSystem() {
        return platenumberSystem;
    }

    public void setPlatenumberSystem(String platenumberSystem) {
        this.platenumberSystem = platenumberSystem;
    }

    public int getPrePrice() {
        return prePrice;
    }

    public void setPrePrice(int prePrice) {
        this.prePrice = prePrice;
    }

    public String getPlatenumberUser() {
        return platenumberUser;
    }

    public void setPlatenumberUser(String platenumberUser) {
        this.platenumberUser = platenumberUser;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list are visible in
     * this object.
     */
    public List<PicListBean> getPicList() {
        return picList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here; null is
     * accepted.
     */
    public void setPicList(List<PicListBean> picList) {
        this.picList = picList;
    }

    public String getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(String verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    /**
     * A static nested bean, so entries can be created without an enclosing
     * ParkingIrregularResponse. Like the outer class, it has only public fields with pass-through
     * accessors.
     */
    public static class PicListBean {

        public String createTime;
        /**
         * delFlag is kept as text, and no code here filters entries by it.
         */
        public String delFlag;
        public String ext;
        public String id;
        public String name;
        public String operatorId;
        public String path;
        public String pid;
        /**
         * size is the only numeric field of an entry and defaults to 0 when unset; every other
         * field is a String that defaults to null.
         */
        public int size;
        public String streetId;
        /**
         * type is a String here, whereas the outer class's type field is an int.
         */
        public String type;
        public String updateTime;
        /**
         * url and urls are two separate Strings, and neither is derived from the other or from
         * path.
         */
        public String url;
        public String urls;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getStreetId() {
            return streetId;
        }

        public void setStreetId(String streetId) {
            this.streetId = streetId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrls() {
            return urls;
        }

        public void setUrls(String urls) {
            this.urls = urls;
        }
    }
}
