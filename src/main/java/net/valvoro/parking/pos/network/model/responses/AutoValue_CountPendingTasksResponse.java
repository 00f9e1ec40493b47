/*
 * Wraps a single required count of pending tasks, read under the JSON key "count" and exposed as
 * amount(). A null count makes the constructor throw a NullPointerException.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_CountPendingTasksResponse extends CountPendingTasksResponse {

  public final Integer amount;

  public AutoValue_CountPendingTasksResponse(
      Integer amount) {
    if (amount == null) {
      throw new NullPointerException("Null amount");
    }
    this.amount = amount;
  }

  @SerializedName("count")
  @Override
  public Integer amount() {
    return amount;
  }

  @Override
  public String toString() {
    return "CountPendingTasksResponse{"
        + "amount=" + amount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CountPendingTasksResponse) {
      CountPendingTasksResponse that = (CountPendingTasksResponse) o;
      return this.amount.equals(that.amount());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is 1000003 XOR the Integer's hash: amount 3 gives 1000003 ^ 3 = 1000000.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= amount.hashCode();
    return h$;
  }

}
