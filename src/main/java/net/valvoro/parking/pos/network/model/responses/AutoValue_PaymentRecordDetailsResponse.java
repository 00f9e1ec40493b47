/*
 * Holds one payment record detail as five immutable values: a method, an integer amount, an
 * order-number string, a trace number and a time. All five are required to be non-null at
 * construction. The constructor rejects any null before the object exists, so every accessor and
 * toString, equals and hashCode can use the fields without null checks. Each accessor carries the
 * key name declared for it. Equality and hashing cover the same five fields, so equal objects
 * share a hash.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class AutoValue_PaymentRecordDetailsResponse extends PaymentRecordDetailsResponse {

    public final String method;
    public final Integer amount;
    public final String orderNumbers;
    public final String traceNumber;
    public final Date time;

    public AutoValue_PaymentRecordDetailsResponse(
            String method,
            Integer amount,
            String orderNumbers,
            String traceNumber,
            Date time) {
        // Checks run in parameter order, so when several arguments are null the message names the
        // first one; for example, with method and time both null the message is "Null method".
        if (method == null) {
            throw new NullPointerException("Null method");
        }
        this.method = method;
        if (amount == null) {
            throw new NullPointerException("Null amount");
        }
        this.amount = amount;
        if (orderNumbers == null) {
            throw new NullPointerException("Null orderNumbers");
        }
        this.orderNumbers = orderNumbers;
        if (traceNumber == null) {
            throw new NullPointerException("Null traceNumber");
        }
        this.traceNumber = traceNumber;
        if (time == null) {
            throw new NullPointerException("Null time");
        }
        this.time = time;
    }

    @SerializedName("method")
    @Override
    public String method() {
        return method;
    }

    /**
     * The key given to SerializedName is "money" while the Java name is amount. Renaming one does not rename
     * the other.
     */
    @SerializedName("money")
    @Override
    public Integer amount() {
        return amount;
    }

    @SerializedName("orderNumbers")
    @Override
    public String orderNumbers() {
        return orderNumbers;
    }

    @SerializedName("traceNumber")
    @Override
    public String traceNumber() {
        return traceNumber;
    }

    @SerializedName("time")
    @Override
    public Date time() {
        return time;
    }

    @Override
    public String toString() {
        return "PaymentRecordDetailsResponse{"
                + "method=" + method + ", "
                + "amount=" + amount + ", "
                + "orderNumbers=" + orderNumbers + ", "
                + "traceNumber=" + traceNumber + ", "
                + "time=" + time
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any PaymentRecordDetailsResponse, not only this class, and reads the other side
        // through its accessors. amount compares by Integer.equals, so two separately boxed values
        // of 500 are equal.
        if (o instanceof PaymentRecordDetailsResponse) {
            PaymentRecordDetailsResponse that = (PaymentRecordDetailsResponse) o;
            return (this.method.equals(that.method()))
                    && (this.amount.equals(that.amount()))
                    && (this.orderNumbers.equals(that.orderNumbers()))
                    && (this.traceNumber.equals(that.traceNumber()))
                    && (this.time.equals(that.time()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals: start at 1, multiply by 1000003, then XOR
        // in the next field's hash. The products wrap around on int overflow.
        int h = 1;
        h *= 1000003;
        h ^= method.hashCode();
        h *= 1000003;
        h ^= amount.hashCode();
        h *= 1000003;
        h ^= orderNumbers.hashCode();
        h *= 1000003;
        h ^= traceNumber.hashCode();
        h *= 1000003;
        h ^= time.hashCode();
        return h;
    }

}
