/*
 * Represents one order in a list as an immutable value with sixteen fields. They cover
 * identifiers, street and parking-place labels, an encryptedPlateNumber string, status, start and
 * end times as Date, duration, price, realPrice, plate color, print, street id, a verify flag and
 * a street type. The constructor requires id, encryptedPlateNumber, status, startTime, price,
 * plateColor, print and streetId, so the other eight fields may be null. equals and hashCode visit
 * all sixteen fields in constructor order, dereferencing the required ones directly and guarding
 * the nullable ones, so the two stay consistent in sets and maps.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class AutoValue_OrdersItemResponse extends OrdersItemResponse {

  public final String id;

  public final String orderNumber;

  public final String parkingStreet;

  public final String parkingNumber;

  public final String encryptedPlateNumber;

  public final String status;

  /**
   * Date is mutable, and the reference passed in is the one stored and returned, so changing that
   * Date later changes this object's startTime, equality and hash.
   */
  public final Date startTime;

  public final Date endTime;

  public final Integer duration;

  public final Integer price;

  public final String plateColor;

  public final String print;

  public final String streetId;

  public final String verifyFlag;

  /**
   * price is required while realPrice is optional, so code reading realPrice must allow for null
   * even when price is present.
   */
  public final Integer realPrice;

  public final String streetType;

  public AutoValue_OrdersItemResponse(
      String id,
      String orderNumber,
      String parkingStreet,
      String parkingNumber,
      String encryptedPlateNumber,
      String status,
      Date startTime,
      Date endTime,
      Integer duration,
      Integer price,
      String plateColor,
      String print,
      String streetId,
      String verifyFlag,
      Integer realPrice,
      String streetType) {
    // Checks are interleaved with assignments in parameter order, so the first null required
    // argument names the exception; with a valid id and encryptedPlateNumber, a null status throws
    // "Null status" before startTime is examined.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    // orderNumber, parkingStreet and parkingNumber are stored without checks and may be null.
    this.orderNumber = orderNumber;
    this.parkingStreet = parkingStreet;
    this.parkingNumber = parkingNumber;
    if (encryptedPlateNumber == null) {
      throw new NullPointerException("Null encryptedPlateNumber");
    }
    this.encryptedPlateNumber = encryptedPlateNumber;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    if (startTime == null) {
      throw new NullPointerException("Null startTime");
    }
    this.startTime = startTime;
    // endTime and duration are optional, so an order can carry a start time with no end time or
    // duration.
    this.endTime = endTime;
    this.duration = duration;
    if (price == null) {
      throw new NullPointerException("Null price");
    }
    this.price = price;
    if (plateColor == null) {
      throw new NullPointerException("Null plateColor");
    }
    this.plateColor = plateColor;
    if (print == null) {
      throw new NullPointerException("Null print");
    }
    this.print = print;
    if (streetId == null) {
      throw new NullPointerException("Null streetId");
    }
    this.streetId = streetId;
    this.verifyFlag = verifyFlag;
    this.realPrice = realPrice;
    this.streetType = streetType;
  }

  @SerializedName("id")
  @Override
  public String id() {
    return id;
  }

  @SerializedName("orderNumber")
  @Override
  public String orderNumber() {
    return orderNumber;
  }

  @SerializedName("parkingStreet")
  @Override
  public String parkingStreet() {
    return parkingStreet;
  }

  @SerializedName("parkingNumber")
  @Override
  public String parkingNumber() {
    return parkingNumber;
  }

  @SerializedName("numberPlate")
  @Override
  public String encryptedPlateNumber() {
    return encryptedPlateNumber;
  }

  @SerializedName("status")
  @Override
  public String status() {
    return status;
  }

  @SerializedName("startTime")
  @Override
  public Date startTime() {
    return startTime;
  }

  @SerializedName("endTime")
  @Override
  public Date endTime() {
    return endTime;
  }

  @SerializedName("duration")
  @Override
  public Integer duration() {
    return duration;
  }

  @SerializedName("price")
  @Override
  public Integer price() {
    return price;
  }

  @SerializedName("plateColor")
  @Override
  public String plateColor() {
    return plateColor;
  }

  @SerializedName("print")
  @Override
  public String print() {
    return print;
  }

  @SerializedName("streetId")
  @Override
  public String streetId() {
    return streetId;
  }

  @SerializedName("verifyFlag")
  @Override
  public String verifyFlag() {
    return verifyFlag;
  }

  @SerializedName("realPrice")
  @Override
  public Integer realPrice() {
    return realPrice;
  }

  @SerializedName("streetType")
  @Override
  public String streetType() {
    return streetType;
  }

  @Override
  public String toString() {
    return "OrdersItemResponse{"
        + "id=" + id + ", "
        + "orderNumber=" + orderNumber + ", "
        + "parkingStreet=" + parkingStreet + ", "
        + "parkingNumber=" + parkingNumber + ", "
        + "encryptedPlateNumber=" + encryptedPlateNumber + ", "
        + "status=" + status + ", "
        + "startTime=" + startTime + ", "
        + "endTime=" + endTime + ", "
        + "duration=" + duration + ", "
        + "price=" + price + ", "
        + "plateColor=" + plateColor + ", "
        + "print=" + print + ", "
        + "streetId=" + streetId + ", "
        + "verifyFlag=" + verifyFlag + ", "
        + "realPrice=" + realPrice + ", "
        + "streetType=" + streetType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OrdersItemResponse) {
      OrdersItemResponse that = (OrdersItemResponse) o;
      // Date.equals compares millisecond values, so two distinct Date objects for the same instant
      // make startTime match.
      return (this.id.equals(that.id()))
           && ((this.orderNumber == null) ? (that.orderNumber() == null) : this.orderNumber.equals(that.orderNumber()))
           && ((this.parkingStreet == null) ? (that.parkingStreet() == null) : this.parkingStreet.equals(that.parkingStreet()))
           && ((this.parkingNumber == null) ? (that.parkingNumber() == null) : this.parkingNumber.equals(that.parkingNumber()))
           && (this.encryptedPlateNumber.equals(that.encryptedPlateNumber()))
           && (this.status.equals(that.status()))
           && (this.startTime.equals(that.startTime()))
           && ((this.endTime == null) ? (that.endTime() == null) : this.endTime.equals(that.endTime()))
           && ((this.duration == null) ? (that.duration() == null) : this.duration.equals(that.duration()))
           && (this.price.equals(that.price()))
           && (this.plateColor.equals(that.plateColor()))
           && (this.print.equals(that.print()))
           && (this.streetId.equals(that.streetId()))
           && ((this.verifyFlag == null) ? (that.verifyFlag() == null) : this.verifyFlag.equals(that.verifyFlag()))
           && ((this.realPrice == null) ? (that.realPrice() == null) : this.realPrice.equals(that.realPrice()))
           && ((this.streetType == null) ? (that.streetType() == null) : this.streetType.equals(that.streetType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplying by 1000003 wraps on int overflow, as Java defines; the second step already
    // computes 1000003 times 1000003 past the int range, so a negative hash is normal.
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= (orderNumber == null) ? 0 : orderNumber.hashCode();
    h *= 1000003;
    h ^= (parkingStreet == null) ? 0 : parkingStreet.hashCode();
    h *= 1000003;
    h ^= (parkingNumber == null) ? 0 : parkingNumber.hashCode();
    h *= 1000003;
    h ^= encryptedPlateNumber.hashCode();
    h *= 1000003;
    h ^= status.hashCode();
    h *= 1000003;
    // Date.hashCode folds its 64-bit millisecond value into an int, so equal instants give the
    // same contribution here.
    h ^= startTime.hashCode();
    h *= 1000003;
    h ^= (endTime == null) ? 0 : endTime.hashCode();
    h *= 1000003;
    h ^= (duration == null) ? 0 : duration.hashCode();
    h *= 1000003;
    h ^= price.hashCode();
    h *= 1000003;
    h ^= plateColor.hashCode();
    h *= 1000003;
    h ^= print.hashCode();
    h *= 1000003;
    h ^= streetId.hashCode();
    h *= 1000003;
    h ^= (verifyFlag == null) ? 0 : verifyFlag.hashCode();
    h *= 1000003;
    h ^= (realPrice == null) ? 0 : realPrice.hashCode();
    h *= 1000003;
    h ^= (streetType == null) ? 0 : streetType.hashCode();
    return h;
  }

}
