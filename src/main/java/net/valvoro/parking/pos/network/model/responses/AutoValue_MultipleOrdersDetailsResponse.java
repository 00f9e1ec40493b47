/*
 * Wraps a list of order detail items with their combined amount and duration, and all three values
 * are required. equals, hashCode and toString use the fields in the same order. The list is
 * compared and hashed through List.equals and List.hashCode, so the item order and every item's
 * own equals matter.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AutoValue_MultipleOrdersDetailsResponse extends MultipleOrdersDetailsResponse {
  public final Integer totalAmount;
  public final Integer totalDuration;
  public final List<MultipleOrdersDetailsItemResponse> items;

  public AutoValue_MultipleOrdersDetailsResponse(
      final Integer totalAmount,
      final Integer totalDuration,
      final List<MultipleOrdersDetailsItemResponse> items
  ) {
    if (totalAmount == null) {
      throw new NullPointerException("Null totalAmount");
    }
    this.totalAmount = totalAmount;
    if (totalDuration == null) {
      throw new NullPointerException("Null totalDuration");
    }
    this.totalDuration = totalDuration;
    // An empty list passes this check, and the list is stored as the caller's own reference.
    if (items == null) {
      throw new NullPointerException("Null items");
    }
    this.items = items;
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;
    if (o == this) {
      return true;
    }
    if (o instanceof MultipleOrdersDetailsResponse) {
      MultipleOrdersDetailsResponse response = (MultipleOrdersDetailsResponse) o;
      // Any single mismatch yields false; otherwise the result is true, so same-valued instances
      // of any MultipleOrdersDetailsResponse subtype are equal.
      return !totalAmount.equals(response.totalAmount()) || !totalDuration.equals(response.totalDuration())
          || !items.equals(response.items()) ? false : result;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // This uses the same fold as the other responses: a seed XOR on the first field, then multiply
    // by 1000003 and XOR for each later field.
    return ((totalAmount.hashCode() ^ 0xf4243) * 1000003 ^ totalDuration.hashCode()) * 1000003 ^ items.hashCode();
  }

  @Override
  @SerializedName("items")
  public List<MultipleOrdersDetailsItemResponse> items() {
    return items;
  }

  @Override
  public String toString() {
    return "MultipleOrdersDetailsResponse{totalAmount=" + totalAmount + ", totalDuration=" + totalDuration
        + ", items=" + items + "}";
  }

  @Override
  @SerializedName("totalAmount")
  public Integer totalAmount() {
    return totalAmount;
  }

  @Override
  @SerializedName("totalDuration")
  public Integer totalDuration() {
    return totalDuration;
  }
}
