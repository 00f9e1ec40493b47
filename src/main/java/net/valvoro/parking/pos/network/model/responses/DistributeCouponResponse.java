/*
 * Holds coupon choices for a vehicle in two shapes, a flat recommend list and an avail map from
 * string keys to lists, both built from the same RecommendBean type. Both fields start null, and
 * the setters keep the caller's references, so later changes made to the passed list or map show
 * through. Nothing checks that a recommended coupon also appears in avail or that the price fields
 * agree.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;
import java.util.Map;

//卡券分发/获取车辆卡券接口返回结果
public class DistributeCouponResponse {
    /**
     * Flat list of suggestions; it may be null or empty, and iteration follows the list's own
     * order.
     */
    public List<RecommendBean> recommend;

    /**
     * Groups of coupons keyed by string; key iteration order follows whatever Map implementation
     * is assigned, and nothing here stops a key from mapping to an empty or null list.
     */
    public Map<String,List<RecommendBean>> avail;

    public Map<String, List<RecommendBean>> getAvail() {
        return avail;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setAvail(Map<String, List<RecommendBean>> avail) {
        this.avail = avail;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    /**
     * One coupon as offered against one order, carrying the coupon's own rule fields next to the
     * order prices.
     */
    public static class RecommendBean {

        /**
         * Rule type and the deduction, satisfaction and limit amounts are only stored; no method
         * here applies them to price.
         */
        public int couponCalculationRuleType;
        public String couponContent;
        public int couponDeductionAmount;
        public String couponId;
        public int couponLimitAmount;
        public String couponName;
        public int couponPrice;
        public int couponSatisfactionAmount;
        /**
         * Creation time and the validity window stay strings, so any expiry check needs them
         * parsed.
         */
        public String createTime;
        public String deadlineEndTime;
        public String deadlineStartTime;
        public String orderId;
        /**
         * price, couponPrice and realPrice are independent ints. realPrice is not computed as
         * price minus couponPrice, so for price 1000 and couponPrice 200 it holds whatever was
         * set, not 800.
         */
        public int price;
        public int realPrice;

        public int getCouponCalculationRuleType() {
            return couponCalculationRuleType;
        }

        public String getCouponContent() {
            return couponContent;
        }

        public int getCouponDeductionAmount() {
            return couponDeductionAmount;
        }

        public String getCouponId() {
            return couponId;
        }

        public int getCouponLimitAmount() {
            return couponLimitAmount;
        }

        public String getCouponName() {
            return couponName;
        }

        public int getCouponPrice() {
            return couponPrice;
        }

        public int getCouponSatisfactionAmount() {
            return couponSatisfactionAmount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDeadlineEndTime() {
            return deadlineEndTime;
        }

        public String getDeadlineStartTime() {
            return deadlineStartTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getPrice() {
            return price;
        }

        public int getRealPrice() {
            return realPrice;
        }

        public void setCouponCalculationRuleType(int couponCalculationRuleType) {
            this.couponCalculationRuleType = couponCalculationRuleType;
        }

        public void setCouponContent(String couponContent) {
            this.couponContent = couponContent;
        }

        public void setCouponDeductionAmount(int couponDeductionAmount) {
            this.couponDeductionAmount = couponDeductionAmount;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setCouponLimitAmount(int couponLimitAmount) {
            this.couponLimitAmount = couponLimitAmount;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponPrice(int couponPrice) {
            this.couponPrice = couponPrice;
        }

        public void setCouponSatisfactionAmount(int couponSatisfactionAmount) {
            this.couponSatisfactionAmount = couponSatisfactionAmount;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeadlineEndTime(String deadlineEndTime) {
            this.deadlineEndTime = deadlineEndTime;
        }

        public void setDeadlineStartTime(String deadlineStartTime) {
            this.deadlineStartTime = deadlineStartTime;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setRealPrice(int realPrice) {
            this.realPrice = realPrice;
        }
    }
}
