/*
 * Holds one payment record as public mutable fields with plain accessors, plus three static nested
 * holders for its list elements. Coupons carry a name and an int price, plates carry a number and
 * an int colour, and order ids are wrapped one per object. The amounts orderPrice and money are
 * int here, so they read 0 when unset, while the lists stay null until assigned. refund is a
 * boolean exposed through isRefund.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

public class PosPayDetailResponse {

    public String autoFlag;
    /**
     * Defaults to false, so an unset flag looks the same as an explicit false; refundList is held
     * separately and is never checked against it.
     */
    public boolean refund;
    public String createTime;
    /**
     * A plain String field; getObject returns it, and it has no link to java.lang.Object.
     */
    public String object;
    public int orderPrice;
    public String payId;
    public String userId;
    public String userType;
    public String type;
    public String typeFormat;
    public String method;
    public String methodFormat;
    public String typeExtend;
    public String typeExtendFormat;
    public String posuserId;
    public String id;
    public int money;
    public String phone;
    /**
     * The getters below return these list references directly and the setters store the caller's
     * lists, so edits made on either side are shared.
     */
    public List<CouponListBean> couponList;
    public List<PlateListBean> plateList;
    /**
     * Each order id comes wrapped in an OrderIdListBean rather than as a bare String, so callers
     * read ids by calling getId on each element.
     */
    public List<OrderIdListBean> orderIdList;
    /**
     * The element type is unknown, so elements can only be read as Object, and nothing but null
     * can be added through this reference.
     */
    public List<?> refundList;

    public String getAutoFlag() {
        return autoFlag;
    }

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public String getMethodFormat() {
        return methodFormat;
    }

    public int getMoney() {
        return money;
    }

    public String getObject() {
        return object;
    }

    public List<OrderIdListBean> getOrderIdList() {
        return orderIdList;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public String getPayId() {
        return payId;
    }

    public String getPhone() {
        return phone;
    }

    public List<PlateListBean> getPlateList() {
        return plateList;
    }

    public String getPosuserId() {
        return posuserId;
    }

    public List<?> getRefundList() {
        return refundList;
    }

    public String getType() {
        return type;
    }

    public String getTypeExtend() {
        return typeExtend;
    }

    public String getTypeExtendFormat() {
        return typeExtendFormat;
    }

    public String getTypeFormat() {
        return typeFormat;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isRefund() {
        return refund;
    }

    public void setAutoFlag(String autoFlag) {
        this.autoFlag = autoFlag;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMethodFormat(String methodFormat) {
        this.methodFormat = methodFormat;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setOrderIdList(List<OrderIdListBean> orderIdList) {
        this.orderIdList = orderIdList;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlateList(List<PlateListBean> plateList) {
        this.plateList = plateList;
    }

    public void setPosuserId(String posuserId) {
        this.posuserId = posuserId;
    }

    public void setRefund(boolean refund) {
        this.refund = refund;
    }

    public void setRefundList(List<?> refundList) {
        this.refundList = refundList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeExtend(String typeExtend) {
        this.typeExtend = typeExtend;
    }

    public void setTypeExtendFormat(String typeExtendFormat) {
        this.typeExtendFormat = typeExtendFormat;
    }

    public void setTypeFormat(String typeFormat) {
        this.typeFormat = typeFormat;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Static nested, so instances need no enclosing PosPayDetailResponse; price is an int that
     * defaults to 0.
     */
    public static class CouponListBean {

        public int price;
        public String name;

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }

    /**
     * Pairs a plate number with an int colour; no range check is made on the colour.
     */
    public static class PlateListBean {

        public String number;
        public int color;

        public int getColor() {
            return color;
        }

        public String getNumber() {
            return number;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Wraps a single id, which is null until set.
     */
    public static class OrderIdListBean {

        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
