/*
 * Holds a list of parking spaces and a list of their orders as one immutable value. Both lists are
 * required, and each is kept as the very object passed in.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AutoValue_ParkingSpacesResponse extends ParkingSpacesResponse {

  public final List<ParkingSpacesItemResponse> spaces;
  public final List<ParkingSpacesItemOrderResponse> orders;

  public AutoValue_ParkingSpacesResponse(
      List<ParkingSpacesItemResponse> spaces,
      List<ParkingSpacesItemOrderResponse> orders) {
    if (spaces == null) {
      throw new NullPointerException("Null spaces");
    }
    this.spaces = spaces;
    if (orders == null) {
      throw new NullPointerException("Null orders");
    }
    this.orders = orders;
  }

  /**
   * Tags spaces() with the JSON key parkingPlaceList, which differs from the field name spaces;
   * orders() is likewise tagged orderList.
   */
  @SerializedName("parkingPlaceList")
  @Override
  public List<ParkingSpacesItemResponse> spaces() {
    return spaces;
  }

  @SerializedName("orderList")
  @Override
  public List<ParkingSpacesItemOrderResponse> orders() {
    return orders;
  }

  @Override
  public String toString() {
    return "ParkingSpacesResponse{"
        + "spaces=" + spaces + ", "
        + "orders=" + orders
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ParkingSpacesResponse) {
      ParkingSpacesResponse that = (ParkingSpacesResponse) o;
      // List.equals compares element by element in order, so the same items in a different order
      // make the two responses unequal.
      return this.spaces.equals(that.spaces())
          && this.orders.equals(that.orders());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With two empty lists (List hashCode 1 each): 1 times 1000003 is 1000003, XOR 1 gives
    // 1000002. Times 1000003 that is 1000005000006, which wraps to -722379962, and XOR 1 gives
    // -722379961.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= spaces.hashCode();
    h$ *= 1000003;
    h$ ^= orders.hashCode();
    return h$;
  }

}
