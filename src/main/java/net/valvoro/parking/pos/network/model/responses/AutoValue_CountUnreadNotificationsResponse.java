/*
 * Wraps one primitive int count of unread notifications under the JSON key "amount". Being
 * primitive, it needs no null check, and equality compares the int with ==.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_CountUnreadNotificationsResponse extends CountUnreadNotificationsResponse {

  public final int amount;

  public AutoValue_CountUnreadNotificationsResponse(
      int amount) {
    this.amount = amount;
  }

  @SerializedName("amount")
  @Override
  public int amount() {
    return amount;
  }

  @Override
  public String toString() {
    return "CountUnreadNotificationsResponse{"
        + "amount=" + amount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CountUnreadNotificationsResponse) {
      CountUnreadNotificationsResponse that = (CountUnreadNotificationsResponse) o;
      return this.amount == that.amount();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // For amount 0 the hash is exactly 1000003, because XOR with 0 leaves it unchanged.
    h$ ^= amount;
    return h$;
  }

}
