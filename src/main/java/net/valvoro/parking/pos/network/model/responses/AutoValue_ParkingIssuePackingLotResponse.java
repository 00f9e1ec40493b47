/*
 * Holds a parking lot used in the issue flow as an immutable value: an id and a name, which must
 * be non-null, plus a longitude and latitude pair. The coordinates are primitive doubles. equals
 * and hashCode handle them through their raw bit patterns rather than numeric comparison.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_ParkingIssuePackingLotResponse extends ParkingIssuePackingLotResponse {

  public final String id;
  public final String name;
  public final double longitude;
  public final double latitude;

  public AutoValue_ParkingIssuePackingLotResponse(
      String id,
      String name,
      double longitude,
      double latitude) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    // Primitive coordinates need no null check; any double, including NaN, is stored unchanged.
    this.longitude = longitude;
    this.latitude = latitude;
  }

  @SerializedName("id")
  @Override
  public String id() {
    return id;
  }

  @SerializedName("name")
  @Override
  public String name() {
    return name;
  }

  @SerializedName("longitude")
  @Override
  public double longitude() {
    return longitude;
  }

  @SerializedName("latitude")
  @Override
  public double latitude() {
    return latitude;
  }

  @Override
  public String toString() {
    return "ParkingIssuePackingLotResponse{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "longitude=" + longitude + ", "
        + "latitude=" + latitude
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ParkingIssuePackingLotResponse) {
      ParkingIssuePackingLotResponse that = (ParkingIssuePackingLotResponse) o;
      // Comparing doubleToLongBits instead of using == makes NaN equal to NaN and 0.0 unequal to
      // -0.0, which keeps equals consistent with hashCode.
      return this.id.equals(that.id())
          && this.name.equals(that.name())
          && Double.doubleToLongBits(this.longitude) == Double.doubleToLongBits(that.longitude())
          && Double.doubleToLongBits(this.latitude) == Double.doubleToLongBits(that.latitude());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit pattern into the int by XORing its high half into the full value; the
    // compound ^= then keeps only the low 32 bits. For 0.0 the bits are 0 and add nothing, while
    // for -0.0 they are 0x8000000000000000, which contributes 0x80000000.
    h$ ^= (Double.doubleToLongBits(longitude) >>> 32) ^ Double.doubleToLongBits(longitude);
    h$ *= 1000003;
    h$ ^= (Double.doubleToLongBits(latitude) >>> 32) ^ Double.doubleToLongBits(latitude);
    return h$;
  }

}
