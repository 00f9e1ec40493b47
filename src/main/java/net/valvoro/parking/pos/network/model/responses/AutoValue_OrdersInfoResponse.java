/*
 * Holds order information for one vehicle as an immutable value with seven fields: id, plate
 * number, parking-place code, numeric plate color, print string, start time and street id. Every
 * reference field except print is rejected when null, so print is the only field that may be
 * absent. equals and hashCode walk the seven fields in one shared order and guard against null
 * only for print.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_OrdersInfoResponse extends OrdersInfoResponse {

  public final String id;

  public final String plateNumber;

  public final String parkplaceCode;

  public final int plateColor;

  public final String print;

  public final String startTime;

  public final String streetId;

  public AutoValue_OrdersInfoResponse(
      String id,
      String plateNumber,
      String parkplaceCode,
      int plateColor,
      String print,
      String startTime,
      String streetId) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (plateNumber == null) {
      throw new NullPointerException("Null plateNumber");
    }
    this.plateNumber = plateNumber;
    if (parkplaceCode == null) {
      throw new NullPointerException("Null parkplaceCode");
    }
    this.parkplaceCode = parkplaceCode;
    this.plateColor = plateColor;
    // print is stored without a check, unlike every other reference field here.
    this.print = print;
    // Because this check throws, a finished constructor guarantees a non-null startTime, and that
    // is why equals and hashCode call its methods without a guard.
    if (startTime == null) {
      throw new NullPointerException("Null startTime");
    }
    this.startTime = startTime;
    if (streetId == null) {
      throw new NullPointerException("Null streetId");
    }
    this.streetId = streetId;
  }

  @SerializedName("id")
  @Override
  public String id() {
    return id;
  }

  @SerializedName("numberPlate")
  @Override
  public String plateNumber() {
    return plateNumber;
  }

  @SerializedName("parkplaceCode")
  @Override
  public String parkplaceCode() {
    return parkplaceCode;
  }

  @SerializedName("plateColor")
  @Override
  public int plateColor() {
    return plateColor;
  }

  @SerializedName("print")
  @Override
  public String print() {
    return print;
  }

  @SerializedName("startTime")
  @Override
  public String startTime() {
    return startTime;
  }

  @SerializedName("streetId")
  @Override
  public String streetId() {
    return streetId;
  }

  @Override
  public String toString() {
    return "OrdersInfoResponse{"
        + "id=" + id + ", "
        + "plateNumber=" + plateNumber + ", "
        + "parkplaceCode=" + parkplaceCode + ", "
        + "plateColor=" + plateColor + ", "
        + "print=" + print + ", "
        + "startTime=" + startTime + ", "
        + "streetId=" + streetId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OrdersInfoResponse) {
      OrdersInfoResponse that = (OrdersInfoResponse) o;
      return (this.id.equals(that.id()))
           && (this.plateNumber.equals(that.plateNumber()))
           && (this.parkplaceCode.equals(that.parkplaceCode()))
           && (this.plateColor == that.plateColor())
           && ((this.print == null) ? (that.print() == null) : this.print.equals(that.print()))
           && (this.startTime.equals(that.startTime()))
           && (this.streetId.equals(that.streetId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= plateNumber.hashCode();
    h *= 1000003;
    h ^= parkplaceCode.hashCode();
    h *= 1000003;
    // plateColor enters the hash unchanged; a plateColor of 1 toggles only the lowest bit of the
    // running value.
    h ^= plateColor;
    h *= 1000003;
    h ^= (print == null) ? 0 : print.hashCode();
    h *= 1000003;
    h ^= startTime.hashCode();
    h *= 1000003;
    h ^= streetId.hashCode();
    return h;
  }

}
