/*
 * Records one payment entry of an order as an immutable value: an id, a payment method, an amount
 * and an optional prepaid duration. Construction fails at once on a null id, method or amount,
 * which lets equals and hashCode dereference those fields freely. prepaidDuration alone may be
 * null and is compared and hashed with null guards. The JSON keys differ from the accessor names:
 * amount is paired with "money" and prepaidDuration with "hour".
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_OrderPayLogResponse extends OrderPayLogResponse {

  public final String id;

  public final String method;

  public final Integer amount;

  public final Integer prepaidDuration;

  public AutoValue_OrderPayLogResponse(
      String id,
      String method,
      Integer amount,
      Integer prepaidDuration) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (method == null) {
      throw new NullPointerException("Null method");
    }
    this.method = method;
    // amount is boxed but required: 0 passes, while null throws before prepaidDuration is stored.
    if (amount == null) {
      throw new NullPointerException("Null amount");
    }
    this.amount = amount;
    this.prepaidDuration = prepaidDuration;
  }

  @SerializedName("id")
  @Override
  public String id() {
    return id;
  }

  @SerializedName("method")
  @Override
  public String method() {
    return method;
  }

  @SerializedName("money")
  @Override
  public Integer amount() {
    return amount;
  }

  @SerializedName("hour")
  @Override
  public Integer prepaidDuration() {
    return prepaidDuration;
  }

  @Override
  public String toString() {
    return "OrderPayLogResponse{"
        + "id=" + id + ", "
        + "method=" + method + ", "
        + "amount=" + amount + ", "
        + "prepaidDuration=" + prepaidDuration
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OrderPayLogResponse) {
      OrderPayLogResponse that = (OrderPayLogResponse) o;
      // Integer.equals compares values, so two amounts of 500 match even when they are distinct
      // boxed objects.
      return (this.id.equals(that.id()))
           && (this.method.equals(that.method()))
           && (this.amount.equals(that.amount()))
           && ((this.prepaidDuration == null) ? (that.prepaidDuration() == null) : this.prepaidDuration.equals(that.prepaidDuration()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= method.hashCode();
    h *= 1000003;
    h ^= amount.hashCode();
    h *= 1000003;
    // A null prepaidDuration adds 0 to the XOR, as does an Integer of 0, so the two hash alike
    // while equals still tells them apart.
    h ^= (prepaidDuration == null) ? 0 : prepaidDuration.hashCode();
    return h;
  }

}
