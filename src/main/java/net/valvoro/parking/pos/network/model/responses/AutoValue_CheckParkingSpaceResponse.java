/*
 * Holds the server's result for one parking space lookup. Order number, street id, street name,
 * space number and start time are required; the plate value, parkplace status and verify flag may
 * be null, and status is a primitive int. The constructor checks the required fields in parameter
 * order, skipping the optional ones between them, and throws a NullPointerException naming the
 * first null. Some accessors use different JSON keys: streetId for parkingStreetId, and
 * plateNumber for encryptedPlateNumber.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_CheckParkingSpaceResponse extends CheckParkingSpaceResponse {

  public final String orderNumber;
  public final String parkingStreetId;
  public final String parkingStreet;
  public final String parkingNumber;
  public final String encryptedPlateNumber;
  /**
   * Primitive, so status can never be null. It is compared with == and XORed straight into the
   * hash.
   */
  public final int status;
  /**
   * Kept as a raw String rather than a Date, so any parsing happens outside this class.
   */
  public final String startTime;
  public final String parkplaceStatus;
  public final String verifyFlag;

  public AutoValue_CheckParkingSpaceResponse(
      String orderNumber,
      String parkingStreetId,
      String parkingStreet,
      String parkingNumber,
      String encryptedPlateNumber,
      int status,
      String startTime,
      String parkplaceStatus,
      String verifyFlag) {
    if (orderNumber == null) {
      throw new NullPointerException("Null orderNumber");
    }
    this.orderNumber = orderNumber;
    if (parkingStreetId == null) {
      throw new NullPointerException("Null parkingStreetId");
    }
    this.parkingStreetId = parkingStreetId;
    if (parkingStreet == null) {
      throw new NullPointerException("Null parkingStreet");
    }
    this.parkingStreet = parkingStreet;
    if (parkingNumber == null) {
      throw new NullPointerException("Null parkingNumber");
    }
    this.parkingNumber = parkingNumber;
    this.encryptedPlateNumber = encryptedPlateNumber;
    this.status = status;
    // This check comes after the unchecked plate and status, so a null plate never stops
    // construction but a null startTime does.
    if (startTime == null) {
      throw new NullPointerException("Null startTime");
    }
    this.startTime = startTime;
    this.parkplaceStatus = parkplaceStatus;
    this.verifyFlag = verifyFlag;
  }

  @SerializedName("orderNumber")
  @Override
  public String orderNumber() {
    return orderNumber;
  }

  @SerializedName("streetId")
  @Override
  public String parkingStreetId() {
    return parkingStreetId;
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

  /**
   * Stored and returned as received under the key "plateNumber"; nothing here decodes it.
   */
  @SerializedName("plateNumber")
  @Override
  public String encryptedPlateNumber() {
    return encryptedPlateNumber;
  }

  @SerializedName("status")
  @Override
  public int status() {
    return status;
  }

  @SerializedName("startTime")
  @Override
  public String startTime() {
    return startTime;
  }

  @SerializedName("parkplaceStatus")
  @Override
  public String parkplaceStatus() {
    return parkplaceStatus;
  }

  @SerializedName("verifyFlag")
  @Override
  public String verifyFlag() {
    return verifyFlag;
  }

  @Override
  public String toString() {
    return "CheckParkingSpaceResponse{"
        + "orderNumber=" + orderNumber + ", "
        + "parkingStreetId=" + parkingStreetId + ", "
        + "parkingStreet=" + parkingStreet + ", "
        + "parkingNumber=" + parkingNumber + ", "
        + "encryptedPlateNumber=" + encryptedPlateNumber + ", "
        + "status=" + status + ", "
        + "startTime=" + startTime + ", "
        + "parkplaceStatus=" + parkplaceStatus + ", "
        + "verifyFlag=" + verifyFlag
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CheckParkingSpaceResponse) {
      CheckParkingSpaceResponse that = (CheckParkingSpaceResponse) o;
      // The required strings use plain equals, status uses ==, and the three nullable fields use
      // null-safe comparisons.
      return this.orderNumber.equals(that.orderNumber())
          && this.parkingStreetId.equals(that.parkingStreetId())
          && this.parkingStreet.equals(that.parkingStreet())
          && this.parkingNumber.equals(that.parkingNumber())
          && (this.encryptedPlateNumber == null ? that.encryptedPlateNumber() == null : this.encryptedPlateNumber.equals(that.encryptedPlateNumber()))
          && this.status == that.status()
          && this.startTime.equals(that.startTime())
          && (this.parkplaceStatus == null ? that.parkplaceStatus() == null : this.parkplaceStatus.equals(that.parkplaceStatus()))
          && (this.verifyFlag == null ? that.verifyFlag() == null : this.verifyFlag.equals(that.verifyFlag()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= orderNumber.hashCode();
    h$ *= 1000003;
    h$ ^= parkingStreetId.hashCode();
    h$ *= 1000003;
    h$ ^= parkingStreet.hashCode();
    h$ *= 1000003;
    h$ ^= parkingNumber.hashCode();
    h$ *= 1000003;
    h$ ^= (encryptedPlateNumber == null) ? 0 : encryptedPlateNumber.hashCode();
    h$ *= 1000003;
    // status goes into the hash as its own int value: status 2, for example, XORs in exactly 2.
    h$ ^= status;
    h$ *= 1000003;
    h$ ^= startTime.hashCode();
    h$ *= 1000003;
    h$ ^= (parkplaceStatus == null) ? 0 : parkplaceStatus.hashCode();
    h$ *= 1000003;
    h$ ^= (verifyFlag == null) ? 0 : verifyFlag.hashCode();
    return h$;
  }

}
