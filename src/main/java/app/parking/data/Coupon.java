package app.parking.data;

/**
 * 优惠券: couponType is the kind shown on the card, validity its expiry text, amount the amount
 * text (e.g. "5元", "8折", "30分钟"), condition its threshold text and price the deduction in fen.
 * lotId is the order the coupon was offered for. A coupon made with the empty constructor stands
 * for "no coupon" and has a null couponId.
 */
public class Coupon {
    public String couponId;
    public String couponType;
    public String validity;
    public String amount;
    public String condition;
    public int price;
    public String lotId;

    public Coupon() {
    }

    public Coupon(String couponId, String couponType, String validity, String amount, String condition, int price, String lotId) {
        this.couponId = couponId;
        this.couponType = couponType;
        this.validity = validity;
        this.amount = amount;
        this.condition = condition;
        this.price = price;
        this.lotId = lotId;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCode() {
        return couponId;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getDeadline() {
        return validity;
    }

    public String getDescription() {
        return amount;
    }

    public String getCouponDesc() {
        return amount;
    }

    public String getCouponName() {
        return condition;
    }

    public int getPrice() {
        return price;
    }

    public String getLotId() {
        return lotId;
    }
}
