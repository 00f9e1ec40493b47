package app.parking.data;

/**
 * 推荐优惠券 for one order (lotId is the order id): its price in fen and amount text.
 */
public class RecommendCoupon {
    public String couponId;
    public int couponPrice;
    public String lotId;
    public String couponDesc;

    public RecommendCoupon(String couponId, int couponPrice, String lotId, String couponDesc) {
        this.couponId = couponId;
        this.couponPrice = couponPrice;
        this.lotId = lotId;
        this.couponDesc = couponDesc;
    }

    public String getCouponId() {
        return couponId;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public String getLotId() {
        return lotId;
    }

    public String getCouponDesc() {
        return couponDesc;
    }
}
