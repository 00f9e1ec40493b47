/*
 * Carries order information for one parked vehicle as an immutable value. It holds an id, plate
 * number, parking-place code, numeric plate color and street id, plus an optional start time,
 * three Boolean flags, a credit value and a print string. Four strings are required by the
 * constructor, and plateColor is a primitive that can never be null. The other seven fields may be
 * null, and every comparison and hash step for them is null-guarded. equals and hashCode cover all
 * eleven fields in the same order, which keeps them consistent.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_OrdersInfo2Response extends OrdersInfo2Response {

  public final String id;

  public final String plateNumber;

  public final String parkplaceCode;

  /**
   * Primitive int, so no null check applies and the value is compared with == rather than equals.
   */
  public final int plateColor;

  public final String streetId;

  public final String startTime;

  /**
   * The three flags are boxed Booleans with three states, true, false or null; unboxing a null one
   * throws a NullPointerException.
   */
  public final Boolean plateBind;

  public final Boolean hasMore45Money;

  public final Boolean frequentlyParing;

  public final Integer credit;

  public final String print;

  public AutoValue_OrdersInfo2Response(
      String id,
      String plateNumber,
      String parkplaceCode,
      int plateColor,
      String streetId,
      String startTime,
      Boolean plateBind,
      Boolean hasMore45Money,
      Boolean frequentlyParing,
      Integer credit,
      String print) {
    // Only id, plateNumber, parkplaceCode and streetId are checked, and the first null among them,
    // in that order, names the exception.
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
    if (streetId == null) {
      throw new NullPointerException("Null streetId");
    }
    this.streetId = streetId;
    this.startTime = startTime;
    this.plateBind = plateBind;
    this.hasMore45Money = hasMore45Money;
    this.frequentlyParing = frequentlyParing;
    this.credit = credit;
    this.print = print;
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

  @SerializedName("streetId")
  @Override
  public String streetId() {
    return streetId;
  }

  @SerializedName("startTime")
  @Override
  public String startTime() {
    return startTime;
  }

  @SerializedName("plateBind")
  @Override
  public Boolean plateBind() {
    return plateBind;
  }

  @SerializedName("hasMore45Money")
  @Override
  public Boolean hasMore45Money() {
    return hasMore45Money;
  }

  @SerializedName("frequentlyParing")
  @Override
  public Boolean frequentlyParing() {
    return frequentlyParing;
  }

  @SerializedName("credit")
  @Override
  public Integer credit() {
    return credit;
  }

  @SerializedName("print")
  @Override
  public String print() {
    return print;
  }

  @Override
  public String toString() {
    return "OrdersInfo2Response{"
        + "id=" + id + ", "
        + "plateNumber=" + plateNumber + ", "
        + "parkplaceCode=" + parkplaceCode + ", "
        + "plateColor=" + plateColor + ", "
        + "streetId=" + streetId + ", "
        + "startTime=" + startTime + ", "
        + "plateBind=" + plateBind + ", "
        + "hasMore45Money=" + hasMore45Money + ", "
        + "frequentlyParing=" + frequentlyParing + ", "
        + "credit=" + credit + ", "
        + "print=" + print
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OrdersInfo2Response) {
      OrdersInfo2Response that = (OrdersInfo2Response) o;
      return (this.id.equals(that.id()))
           && (this.plateNumber.equals(that.plateNumber()))
           && (this.parkplaceCode.equals(that.parkplaceCode()))
           && (this.plateColor == that.plateColor())
           && (this.streetId.equals(that.streetId()))
           && ((this.startTime == null) ? (that.startTime() == null) : this.startTime.equals(that.startTime()))
           && ((this.plateBind == null) ? (that.plateBind() == null) : this.plateBind.equals(that.plateBind()))
           && ((this.hasMore45Money == null) ? (that.hasMore45Money() == null) : this.hasMore45Money.equals(that.hasMore45Money()))
           && ((this.frequentlyParing == null) ? (that.frequentlyParing() == null) : this.frequentlyParing.equals(that.frequentlyParing()))
           && ((this.credit == null) ? (that.credit() == null) : this.credit.equals(that.credit()))
           && ((this.print == null) ? (that.print() == null) : this.print.equals(that.print()));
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
    // The int is XORed in as is, which matches Integer.hashCode; a plateColor of 2 toggles a
    // single bit of the running value.
    h ^= plateColor;
    h *= 1000003;
    h ^= streetId.hashCode();
    h *= 1000003;
    h ^= (startTime == null) ? 0 : startTime.hashCode();
    h *= 1000003;
    // Boolean.hashCode gives 1231 for true and 1237 for false, and a null flag adds 0, so all
    // three states hash differently.
    h ^= (plateBind == null) ? 0 : plateBind.hashCode();
    h *= 1000003;
    h ^= (hasMore45Money == null) ? 0 : hasMore45Money.hashCode();
    h *= 1000003;
    h ^= (frequentlyParing == null) ? 0 : frequentlyParing.hashCode();
    h *= 1000003;
    h ^= (credit == null) ? 0 : credit.hashCode();
    h *= 1000003;
    h ^= (print == null) ? 0 : print.hashCode();
    return h;
  }

}
