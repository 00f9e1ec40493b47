/*
 * Holds one order's details as an immutable value. The constructor rejects null for every field
 * except prepaidAmount and plateColor. equals, hashCode and toString all walk the same eleven
 * fields in the same order. equals reads the other side through the parent type's accessors, so
 * any MultipleOrdersDetailsItemResponse with matching values counts as equal to this one. The
 * optional fields match when both are null and add 0 to the hash, which keeps equal objects on
 * equal hashes.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class AutoValue_MultipleOrdersDetailsItemResponse extends MultipleOrdersDetailsItemResponse {
  public final String id;
  public final String orderNumber;
  public final String streetName;
  public final String parkingNumber;
  public final Date startTime;
  public final Date endTime;
  public final Integer duration;
  public final Integer totalAmount;
  public final Integer unpaidAmount;
  public final Integer prepaidAmount;
  public final String plateColor;

  public AutoValue_MultipleOrdersDetailsItemResponse(
      final String id,
      final String orderNumber,
      final String streetName,
      final String parkingNumber,
      final Date startTime,
      final Date endTime,
      final Integer duration,
      final Integer totalAmount,
      final Integer unpaidAmount,
      final Integer prepaidAmount,
      final String plateColor
  ) {
    // The checks run in declaration order, so with several nulls the message names the first one;
    // for example, id and streetName both null gives "Null id".
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (orderNumber == null) {
      throw new NullPointerException("Null orderNumber");
    }
    this.orderNumber = orderNumber;
    if (streetName == null) {
      throw new NullPointerException("Null streetName");
    }
    this.streetName = streetName;
    if (parkingNumber == null) {
      throw new NullPointerException("Null parkingNumber");
    }
    this.parkingNumber = parkingNumber;
    if (startTime == null) {
      throw new NullPointerException("Null startTime");
    }
    // The Date references are kept as passed in, so a later change to the caller's Date also
    // changes what equals, hashCode and toString see here.
    this.startTime = startTime;
    if (endTime == null) {
      throw new NullPointerException("Null endTime");
    }
    this.endTime = endTime;
    if (duration == null) {
      throw new NullPointerException("Null duration");
    }
    this.duration = duration;
    if (totalAmount == null) {
      throw new NullPointerException("Null totalAmount");
    }
    this.totalAmount = totalAmount;
    if (unpaidAmount == null) {
      throw new NullPointerException("Null unpaidAmount");
    }
    this.unpaidAmount = unpaidAmount;
    // These two fields get no null check; equals and hashCode handle null only for these two.
    this.prepaidAmount = prepaidAmount;
    this.plateColor = plateColor;
  }

  @Override
  @SerializedName("duration")
  public Integer duration() {
    return duration;
  }

  @Override
  @SerializedName("endTime")
  public Date endTime() {
    return endTime;
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;
    if (o == this) {
      return true;
    }
    if (o instanceof MultipleOrdersDetailsItemResponse) {
      MultipleOrdersDetailsItemResponse response = (MultipleOrdersDetailsItemResponse) o;
      // The nine required fields are compared with equals directly, which the constructor's checks
      // make safe; any single mismatch falls through to the false below.
      if (id.equals(response.id()) && orderNumber.equals(response.orderNumber())
          && streetName.equals(response.streetName()) && parkingNumber.equals(response.parkingNumber())
          && startTime.equals(response.startTime()) && endTime.equals(response.endTime())
          && duration.equals(response.duration()) && totalAmount.equals(response.totalAmount())
          && unpaidAmount.equals(response.unpaidAmount())) {
        Integer prepaidAmount = this.prepaidAmount;
        // A null prepaidAmount matches only a null on the other side; otherwise Integer.equals
        // decides, so 0 and null are not equal.
        if (prepaidAmount == null ? response.prepaidAmount() == null
            : prepaidAmount.equals(response.prepaidAmount())) {
          String plateColor = this.plateColor;
          if (plateColor == null ? response.plateColor() == null : plateColor.equals(response.plateColor())) {
            return result;
          }
        }
      }
      return false;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts from id's hash XORed with a fixed seed, then folds in each required field in
    // turn: multiply the running value by 1000003 and XOR the next field's hash. Int overflow
    // wraps silently along the way.
    int hash = (((((((((id.hashCode() ^ 0xf4243) * 1000003 ^ orderNumber.hashCode()) * 1000003 ^ streetName.hashCode())
        * 1000003 ^ parkingNumber.hashCode()) * 1000003 ^ startTime.hashCode()) * 1000003 ^ endTime.hashCode())
        * 1000003 ^ duration.hashCode()) * 1000003 ^ totalAmount.hashCode()) * 1000003 ^ unpaidAmount.hashCode())
        * 1000003;
    Integer prepaidAmount = this.prepaidAmount;
    // A null optional field contributes 0 here, matching equals, where two nulls are equal.
    int hashWithPrepaid = (hash ^ (prepaidAmount == null ? 0 : prepaidAmount.hashCode())) * 1000003;
    String plateColor = this.plateColor;
    return hashWithPrepaid ^ (plateColor != null ? plateColor.hashCode() : 0);
  }

  @Override
  @SerializedName("id")
  public String id() {
    return id;
  }

  @Override
  @SerializedName("orderNumber")
  public String orderNumber() {
    return orderNumber;
  }

  @Override
  @SerializedName("parkingNumber")
  public String parkingNumber() {
    return parkingNumber;
  }

  @Override
  @SerializedName("plateColor")
  public String plateColor() {
    return plateColor;
  }

  @Override
  @SerializedName("prepaidAmount")
  public Integer prepaidAmount() {
    return prepaidAmount;
  }

  @Override
  @SerializedName("startTime")
  public Date startTime() {
    return startTime;
  }

  @Override
  @SerializedName("streetName")
  public String streetName() {
    return streetName;
  }

  @Override
  public String toString() {
    // Null optional fields print as the text "null", while required fields always print a value.
    return "MultipleOrdersDetailsItemResponse{id=" + id + ", orderNumber=" + orderNumber + ", streetName="
        + streetName + ", parkingNumber=" + parkingNumber + ", startTime=" + startTime + ", endTime=" + endTime
        + ", duration=" + duration + ", totalAmount=" + totalAmount + ", unpaidAmount=" + unpaidAmount
        + ", prepaidAmount=" + prepaidAmount + ", plateColor=" + plateColor + "}";
  }

  @Override
  @SerializedName("totalAmount")
  public Integer totalAmount() {
    return totalAmount;
  }

  @Override
  @SerializedName("unpaidAmount")
  public Integer unpaidAmount() {
    return unpaidAmount;
  }
}
