/*
 * Holds one abnormal parking-space record as an immutable value: id, parking place code, street
 * name, abnormal type name and creation time. id, parkplaceCode and createTime must be non-null.
 * streetName and abnormalTypeName may be null, and equals, hashCode and toString handle those two
 * with null-aware branches.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_ParkingSpacesItemAbnormalResponse extends ParkingSpacesItemAbnormalResponse {

  public final String id;
  public final String parkplaceCode;
  public final String streetName;
  public final String abnormalTypeName;
  public final String createTime;

  public AutoValue_ParkingSpacesItemAbnormalResponse(
      String id,
      String parkplaceCode,
      String streetName,
      String abnormalTypeName,
      String createTime) {
    // Checks run in parameter order, so the first null among id, parkplaceCode and createTime is
    // the one named in the exception.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (parkplaceCode == null) {
      throw new NullPointerException("Null parkplaceCode");
    }
    this.parkplaceCode = parkplaceCode;
    // These two are stored unchecked and may be null.
    this.streetName = streetName;
    this.abnormalTypeName = abnormalTypeName;
    if (createTime == null) {
      throw new NullPointerException("Null createTime");
    }
    this.createTime = createTime;
  }

  @SerializedName("id")
  @Override
  public String id() {
    return id;
  }

  @SerializedName("parkplaceCode")
  @Override
  public String parkplaceCode() {
    return parkplaceCode;
  }

  @SerializedName("streetName")
  @Override
  public String streetName() {
    return streetName;
  }

  @SerializedName("abnormalTypeName")
  @Override
  public String abnormalTypeName() {
    return abnormalTypeName;
  }

  @SerializedName("createTime")
  @Override
  public String createTime() {
    return createTime;
  }

  @Override
  public String toString() {
    return "ParkingSpacesItemAbnormalResponse{"
        + "id=" + id + ", "
        + "parkplaceCode=" + parkplaceCode + ", "
        + "streetName=" + streetName + ", "
        + "abnormalTypeName=" + abnormalTypeName + ", "
        + "createTime=" + createTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ParkingSpacesItemAbnormalResponse) {
      ParkingSpacesItemAbnormalResponse that = (ParkingSpacesItemAbnormalResponse) o;
      // Two null streetNames, or two null abnormalTypeNames, count as equal; a null on one side
      // and a value on the other does not.
      return this.id.equals(that.id())
          && this.parkplaceCode.equals(that.parkplaceCode())
          && ((this.streetName == null) ? (that.streetName() == null) : this.streetName.equals(that.streetName()))
          && ((this.abnormalTypeName == null) ? (that.abnormalTypeName() == null) : this.abnormalTypeName.equals(that.abnormalTypeName()))
          && this.createTime.equals(that.createTime());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= parkplaceCode.hashCode();
    h$ *= 1000003;
    // A null contributes 0 after the multiply, so a null and a string whose hashCode is 0 give the
    // same hash here, although equals still tells them apart.
    h$ ^= (streetName == null) ? 0 : this.streetName.hashCode();
    h$ *= 1000003;
    h$ ^= (abnormalTypeName == null) ? 0 : this.abnormalTypeName.hashCode();
    h$ *= 1000003;
    h$ ^= createTime.hashCode();
    return h$;
  }

}
