/*
 * Holds one row of a parking issue list as an immutable value: id, status, creation time, type,
 * street and parking code. Every field except status must be non-null when the object is built.
 * status is the one field that equals, hashCode and toString treat as possibly null. Accessors are
 * tagged with @SerializedName naming their JSON keys.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_ParkingIssuesItemResponse extends ParkingIssuesItemResponse {

  public final String id;
  public final String status;
  public final String createTime;
  public final String typeName;
  public final String streetName;
  public final String parkCode;

  public AutoValue_ParkingIssuesItemResponse(
      String id,
      String status,
      String createTime,
      String typeName,
      String streetName,
      String parkCode) {
    // Checks follow parameter order and stop at the first null, whose name goes into the
    // NullPointerException message, for example Null id.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    // status is stored without a check, so it alone may be null.
    this.status = status;
    if (createTime == null) {
      throw new NullPointerException("Null createTime");
    }
    this.createTime = createTime;
    if (typeName == null) {
      throw new NullPointerException("Null typeName");
    }
    this.typeName = typeName;
    if (streetName == null) {
      throw new NullPointerException("Null streetName");
    }
    this.streetName = streetName;
    if (parkCode == null) {
      throw new NullPointerException("Null parkCode");
    }
    this.parkCode = parkCode;
  }

  @SerializedName("id")
  @Override
  public String id() {
    return id;
  }

  @SerializedName("status")
  @Override
  public String status() {
    return status;
  }

  @SerializedName("createTime")
  @Override
  public String createTime() {
    return createTime;
  }

  @SerializedName("typeName")
  @Override
  public String typeName() {
    return typeName;
  }

  @SerializedName("streetName")
  @Override
  public String streetName() {
    return streetName;
  }

  @SerializedName("parkCode")
  @Override
  public String parkCode() {
    return parkCode;
  }

  @Override
  public String toString() {
    return "ParkingIssuesItemResponse{"
        + "id=" + id + ", "
        + "status=" + status + ", "
        + "createTime=" + createTime + ", "
        + "typeName=" + typeName + ", "
        + "streetName=" + streetName + ", "
        + "parkCode=" + parkCode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ParkingIssuesItemResponse and reads the other side through its accessors.
    if (o instanceof ParkingIssuesItemResponse) {
      ParkingIssuesItemResponse that = (ParkingIssuesItemResponse) o;
      // The required fields call equals directly, since the constructor rules out null for them.
      // status uses the null-safe ternary, so two null statuses match and a null never meets a
      // value.
      return this.id.equals(that.id())
          && ((this.status == null) ? (that.status() == null) : this.status.equals(that.status()))
          && this.createTime.equals(that.createTime())
          && this.typeName.equals(that.typeName())
          && this.streetName.equals(that.streetName())
          && this.parkCode.equals(that.parkCode());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and then XORs in each field's hash, in declaration order, with a null
    // status contributing 0. Overflow wraps silently: after the id and status steps alone, h$ has
    // already passed through 1000003 squared, which exceeds the int range.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= (status == null) ? 0 : this.status.hashCode();
    h$ *= 1000003;
    h$ ^= createTime.hashCode();
    h$ *= 1000003;
    h$ ^= typeName.hashCode();
    h$ *= 1000003;
    h$ ^= streetName.hashCode();
    h$ *= 1000003;
    h$ ^= parkCode.hashCode();
    return h$;
  }

}
