/*
 * Carries the detail of one flagged parking record as mutable data: times, plate readings, place
 * and street ids, operator and device values, a set of int price amounts and int codes, plus a
 * list of picture records held in the nested PicListBean type. The outer object keeps only a
 * reference to that list, and both classes expose public fields alongside pass-through getters and
 * setters, so no value is derived or checked on the way in or out.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

/**
 * 不正常车辆详情Bean
 **/
public class IrregularDetailResponse {


    /**
     * autoPay and verifyFlag are strings, not booleans, so readers compare text and must allow for
     * null.
     */
    public String autoPay;
    /**
     * beginTime, nsCreateTime and updateTime stay as unparsed strings; no ordering between them is
     * enforced here.
     */
    public String beginTime;
    /**
     * The six price fields (calculatePrice, couponPrice, paidPrice, prePrice, price, realPrice)
     * are independent ints, and this class computes none of them from the others, so a caller that
     * needs one derived from the rest must work it out itself. Each reads 0 when never set.
     */
    public int calculatePrice;
    /**
     * carModel, freeType, inType, outType, plateColor, status and type are int codes whose
     * meanings are not defined in this class; they read 0 when absent, so 0 cannot signal missing
     * data.
     */
    public int carModel;
    /**
     * couponId may be null while couponPrice still reads 0, because the two are set separately.
     */
    public String couponId;
    public int couponPrice;
    public String deviceType;
    public int freeType;
    public String id;
    public int inType;
    public String nsCreateTime;
    /**
     * nsId, nsPosId and nsPosName sit side by side with no check that they refer to the same
     * record.
     */
    public String nsId;
    public String nsPosId;
    public String nsPosName;
    public String operatorId;
    public int outType;
    public int paidPrice;
    public String parkplaceCode;
    public int plateColor;
    /**
     * Two plate strings are stored, platenumberSystem and platenumberUser; nothing reconciles
     * them, so they may differ or either may be null.
     */
    public String platenumberSystem;
    public String platenumberUser;
    public String posuserId;
    public int prePrice;
    public int price;
    public int realPrice;
    public String remark;
    public int status;
    /**
     * streetId and streetName are independent; changing one does not update the other.
     */
    public String streetId;
    public String streetName;
    public int type;
    public String updateTime;
    public String userId;
    public String verifyFlag;
    /**
     * picList is null until assigned, so readers must guard before iterating; an empty list and a
     * null list are different states.
     */
    public List<PicListBean> picList;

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

    public int getFreeType() {
        return freeType;
    }

    public String getId() {
        return id;
    }

    public int getInType() {
        return inType;
    }

    public String getNsCreateTime() {
        return nsCreateTime;
    }

    public String getNsId() {
        return nsId;
    }

    public String getNsPosId() {
        return nsPosId;
    }

    public String getNsPosName() {
        return nsPosName;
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

    public int getPlateColor() {
        return plateColor;
    }

    public String getPlatenumberSystem() {
        return platenumberSystem;
    }

    public String getPlatenumberUser() {
        return platenumberUser;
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object's contents.
     */
    public List<PicListBean> getPicList() {
        return picList;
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

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInType(int inType) {
        this.inType = inType;
    }

    public void setNsCreateTime(String nsCreateTime) {
        this.nsCreateTime = nsCreateTime;
    }

    public void setNsId(String nsId) {
        this.nsId = nsId;
    }

    public void setNsPosId(String nsPosId) {
        this.nsPosId = nsPosId;
    }

    public void setNsPosName(String nsPosName) {
        this.nsPosName = nsPosName;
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

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public void setPlatenumberSystem(String platenumberSystem) {
        this.platenumberSystem = platenumberSystem;
    }

    public void setPlatenumberUser(String platenumberUser) {
        this.platenumberUser = platenumberUser;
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

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too; null is accepted.
     */
    public void setPicList(List<PicListBean> picList) {
        this.picList = picList;
    }

    /**
     * Describes one stored picture entry; it is static so instances can be created without an
     * enclosing IrregularDetailResponse, which lets each list element exist on its own.
     */
    public static class PicListBean {

        public String createTime;
        /**
         * delFlag is text, so a caller filtering entries must compare strings and treat null
         * explicitly.
         */
        public String delFlag;
        public String ext;
        public String id;
        public String name;
        public String operatorId;
        /**
         * path, url and urls are three separate strings; urls is a single String, not a list, and
         * none is derived from another.
         */
        public String path;
        /**
         * pid is kept as given; nothing here links it to the outer record's id.
         */
        public String pid;
        /**
         * size is an int with no unit stated here, and it reads 0 when unset.
         */
        public int size;
        public String streetId;
        public String type;
        public String updateTime;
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
         * Setters in this nested type, like the outer ones, store values unchecked, so negative
         * sizes or empty names pass straight through.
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
