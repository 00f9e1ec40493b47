/*
 * Carries four price figures as plain int fields with matching getters and setters. The primitives
 * default to 0, so a value that was never set cannot be told apart from a real zero. No unit or
 * relation between the four figures is enforced here; each setter stores its argument unchecked.
 */
package net.valvoro.parking.pos.network.model.responses;

public class FinalPriceInfo {

    public int finalCouponPrice;
    public int finalOriginalPrice;
    public int finalPrice;
    public int finalRealPrice;


    public int getFinalCouponPrice() {
        return finalCouponPrice;
    }

    public int getFinalOriginalPrice() {
        return finalOriginalPrice;
    }

    public int getFinalPrice() {
        return finalPrice;
    }

    public int getFinalRealPrice() {
        return finalRealPrice;
    }

    public void setFinalCouponPrice(int finalCouponPrice) {
        this.finalCouponPrice = finalCouponPrice;
    }

    public void setFinalOriginalPrice(int finalOriginalPrice) {
        this.finalOriginalPrice = finalOriginalPrice;
    }

    public void setFinalPrice(int finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setFinalRealPrice(int finalRealPrice) {
        this.finalRealPrice = finalRealPrice;
    }
}
