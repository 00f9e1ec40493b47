/*
 * Holds one entry of a working task list as an immutable value. Seven fields are required and
 * checked in constructor order, with the first null throwing NullPointerException that names it.
 * imageFromDevice and abnormalType are optional. The methods equals, hashCode and toString cover
 * all nine fields in one shared order, so a new field must be added to the constructor and to all
 * three.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class AutoValue_WorkingTasksItemResponse extends WorkingTasksItemResponse {

  public final String title;
  public final String id;
  public final String parkingStreet;
  public final String parkingNumber;
  public final String type;
  /**
   * Here time is a java.util.Date, while the details response keeps its time as a String, so the
   * two cannot be compared directly without a conversion.
   */
  public final Date time;
  public final String status;
  public final String imageFromDevice;
  public final String abnormalType;

  public AutoValue_WorkingTasksItemResponse(
      String title,
      String id,
      String parkingStreet,
      String parkingNumber,
      String type,
      Date time,
      String status,
      String imageFromDevice,
      String abnormalType) {
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (parkingStreet == null) {
      throw new NullPointerException("Null parkingStreet");
    }
    this.parkingStreet = parkingStreet;
    if (parkingNumber == null) {
      throw new NullPointerException("Null parkingNumber");
    }
    this.parkingNumber = parkingNumber;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (time == null) {
      throw new NullPointerException("Null time");
    }
    // The Date is stored as the same object passed in, so changing that Date afterwards also
    // changes equals and hashCode results for this entry.
    this.time = time;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    // The two optional fields are stored as given, null included.
    this.imageFromDevice = imageFromDevice;
    this.abnormalType = abnormalType;
  }

  @SerializedName("title")

  @Override
  public String title() {
    return title;
  }

  @SerializedName("id")

  @Override
  public String id() {
    return id;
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

  @SerializedName("type")

  @Override
  public String type() {
    return type;
  }

  @SerializedName("time")

  @Override
  public Date time() {
    return time;
  }

  @SerializedName("status")

  @Override
  public String status() {
    return status;
  }

  @SerializedName("imageFromDevice")

  @Override
  public String imageFromDevice() {
    return imageFromDevice;
  }

  @SerializedName("abnormalType")

  @Override
  public String abnormalType() {
    return abnormalType;
  }

  @Override
  public String toString() {
    // A null imageFromDevice or abnormalType prints as "null" rather than being left out.
    return "WorkingTasksItemResponse{"
        + "title=" + title + ", "
        + "id=" + id + ", "
        + "parkingStreet=" + parkingStreet + ", "
        + "parkingNumber=" + parkingNumber + ", "
        + "type=" + type + ", "
        + "time=" + time + ", "
        + "status=" + status + ", "
        + "imageFromDevice=" + imageFromDevice + ", "
        + "abnormalType=" + abnormalType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WorkingTasksItemResponse) {
      WorkingTasksItemResponse that = (WorkingTasksItemResponse) o;
      return (this.title.equals(that.title()))
          && (this.id.equals(that.id()))
          && (this.parkingStreet.equals(that.parkingStreet()))
          && (this.parkingNumber.equals(that.parkingNumber()))
          && (this.type.equals(that.type()))
          && (this.time.equals(that.time()))
          && (this.status.equals(that.status()))
          && ((this.imageFromDevice == null) ? (that.imageFromDevice() == null) : this.imageFromDevice.equals(that.imageFromDevice()))
          && ((this.abnormalType == null) ? (that.abnormalType() == null) : this.abnormalType.equals(that.abnormalType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field's hash is mixed in after a multiply by 1000003, with int overflow wrapping;
    // optional nulls contribute 0 but still take their place in the chain.
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.parkingStreet.hashCode();
    h *= 1000003;
    h ^= this.parkingNumber.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.time.hashCode();
    h *= 1000003;
    h ^= this.status.hashCode();
    h *= 1000003;
    h ^= (imageFromDevice == null) ? 0 : this.imageFromDevice.hashCode();
    h *= 1000003;
    h ^= (abnormalType == null) ? 0 : this.abnormalType.hashCode();
    return h;
  }

}
