/*
 * Holds one entry of a payment record list: an id, a plate string, paid and orders amounts as
 * Integer, a time and a plate color, all six required. The constructor refuses nulls, so the later
 * methods can call equals and hashCode on every field directly. The accessors declare the keys
 * listed in the comment above id(). equals and hashCode walk the six fields in one fixed order, so
 * equal objects hash alike.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class AutoValue_PaymentRecordsItemResponse extends PaymentRecordsItemResponse {

    public final String id;
    public final String encryptedNumberPlate;
    public final Integer paidAmount;
    public final Integer ordersAmount;
    public final Date time;
    public final String plateColor;

    public AutoValue_PaymentRecordsItemResponse(
            String id,
            String encryptedNumberPlate,
            Integer paidAmount,
            Integer ordersAmount,
            Date time,
            String plateColor) {
        // Each null check comes before its assignment and follows parameter order, so the
        // exception message names the first null argument. With id present but plateColor null,
        // the earlier fields pass and construction fails with "Null plateColor".
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        if (encryptedNumberPlate == null) {
            throw new NullPointerException("Null encryptedNumberPlate");
        }
        this.encryptedNumberPlate = encryptedNumberPlate;
        if (paidAmount == null) {
            throw new NullPointerException("Null paidAmount");
        }
        this.paidAmount = paidAmount;
        if (ordersAmount == null) {
            throw new NullPointerException("Null ordersAmount");
        }
        this.ordersAmount = ordersAmount;
        if (time == null) {
            throw new NullPointerException("Null time");
        }
        this.time = time;
        if (plateColor == null) {
            throw new NullPointerException("Null plateColor");
        }
        this.plateColor = plateColor;
    }

    /**
     * Several SerializedName keys differ from the Java names: "payId" for id, "numberPlate" for
     * encryptedNumberPlate, "orderPrice" for paidAmount, "count" for ordersAmount and "payTime"
     * for time.
     */
    @SerializedName("payId")
    @Override
    public String id() {
        return id;
    }

    @SerializedName("numberPlate")
    @Override
    public String encryptedNumberPlate() {
        return encryptedNumberPlate;
    }

    @SerializedName("orderPrice")
    @Override
    public Integer paidAmount() {
        return paidAmount;
    }

    @SerializedName("count")
    @Override
    public Integer ordersAmount() {
        return ordersAmount;
    }

    @SerializedName("payTime")
    @Override
    public Date time() {
        return time;
    }

    @SerializedName("plateColor")
    @Override
    public String plateColor() {
        return plateColor;
    }

    @Override
    public String toString() {
        // time is appended through Date.toString, so its text depends on the default time zone of
        // the running JVM.
        return "PaymentRecordsItemResponse{"
                + "id=" + id + ", "
                + "encryptedNumberPlate=" + encryptedNumberPlate + ", "
                + "paidAmount=" + paidAmount + ", "
                + "ordersAmount=" + ordersAmount + ", "
                + "time=" + time + ", "
                + "plateColor=" + plateColor
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any PaymentRecordsItemResponse. paidAmount and ordersAmount compare as Integer
        // values, not by reference, and time compares by its millisecond instant.
        if (o instanceof PaymentRecordsItemResponse) {
            PaymentRecordsItemResponse that = (PaymentRecordsItemResponse) o;
            return (this.id.equals(that.id()))
                    && (this.encryptedNumberPlate.equals(that.encryptedNumberPlate()))
                    && (this.paidAmount.equals(that.paidAmount()))
                    && (this.ordersAmount.equals(that.ordersAmount()))
                    && (this.time.equals(that.time()))
                    && (this.plateColor.equals(that.plateColor()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR fold as in equals, in the same field order.
        // For example, after the first step h is 1000003; XOR with an id whose hash is 97 gives
        // 999970 before the next multiply, which wraps on overflow.
        int h = 1;
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= encryptedNumberPlate.hashCode();
        h *= 1000003;
        h ^= paidAmount.hashCode();
        h *= 1000003;
        h ^= ordersAmount.hashCode();
        h *= 1000003;
        h ^= time.hashCode();
        h *= 1000003;
        h ^= plateColor.hashCode();
        return h;
    }

}
