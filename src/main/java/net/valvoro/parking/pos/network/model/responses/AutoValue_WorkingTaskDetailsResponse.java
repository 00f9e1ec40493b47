/*
 * Holds the full details of one working task as an immutable value with eighteen fields. Six of
 * them (title, type, parkingStreet, parkingNumber, status, time) must be non-null, and the
 * constructor throws NullPointerException otherwise. The other twelve may be null, and equals and
 * hashCode handle that null case for each of them. Nested prepaidInfo and result objects and the
 * two picture lists are compared and hashed through their own equals and hashCode. Field order is
 * the same in the constructor, toString, equals and hashCode.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AutoValue_WorkingTaskDetailsResponse extends WorkingTaskDetailsResponse {

  public final String title;
  public final String type;
  public final String parkingStreet;
  public final String parkingNumber;
  public final String status;
  public final String imageFromDevice;
  /**
   * Unlike the Date time in the prepaid and list-item records, this time is kept as a plain String
   * with no parsing or format check.
   */
  public final String time;
  /**
   * A boxed Long, so an absent event time stays null rather than becoming 0.
   */
  public final Long eventTime;
  public final String orderId;
  public final String orderStatus;
  public final String abnormalType;
  public final String beginTime;
  public final String plateNumber;
  /**
   * A boxed Integer that may be null; compare it with equals, not ==, since two equal Integer
   * values above the small cached range can be different objects.
   */
  public final Integer plateColor;
  public final List<OrderImagesItemResponse> orderPic;
  public final List<OrderImagesItemResponse> workPic;
  public final WorkingTaskDetailsPrepaidResponse prepaidInfo;
  public final WorkingTaskDetailsResultResponse result;

  /**
   * Checks run in parameter order, so when several required arguments are null the exception
   * message names the first one, for example "Null title" before "Null time".
   */
  public AutoValue_WorkingTaskDetailsResponse(
      String title,
      String type,
      String parkingStreet,
      String parkingNumber,
      String status,
      String imageFromDevice,
      String time,
      Long eventTime,
      String orderId,
      String orderStatus,
      String abnormalType,
      String beginTime,
      String plateNumber,
      Integer plateColor,
      List<OrderImagesItemResponse> orderPic,
      List<OrderImagesItemResponse> workPic,
      WorkingTaskDetailsPrepaidResponse prepaidInfo,
      WorkingTaskDetailsResultResponse result) {
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (parkingStreet == null) {
      throw new NullPointerException("Null parkingStreet");
    }
    this.parkingStreet = parkingStreet;
    if (parkingNumber == null) {
      throw new NullPointerException("Null parkingNumber");
    }
    this.parkingNumber = parkingNumber;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    // imageFromDevice is assigned with no check, so it is the first optional field; every field
    // from eventTime through result is also optional.
    this.imageFromDevice = imageFromDevice;
    if (time == null) {
      throw new NullPointerException("Null time");
    }
    this.time = time;
    this.eventTime = eventTime;
    this.orderId = orderId;
    this.orderStatus = orderStatus;
    this.abnormalType = abnormalType;
    this.beginTime = beginTime;
    this.plateNumber = plateNumber;
    this.plateColor = plateColor;
    // The lists are stored by reference, so adding to or removing from the caller's list later
    // changes what orderPic(), workPic(), equals and hashCode see.
    this.orderPic = orderPic;
    this.workPic = workPic;
    this.prepaidInfo = prepaidInfo;
    this.result = result;
  }

  @SerializedName("title")

  @Override
  public String title() {
    return title;
  }

  @SerializedName("type")

  @Override
  public String type() {
    return type;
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

  @SerializedName("time")

  @Override
  public String time() {
    return time;
  }

  @SerializedName("eventTime")

  @Override
  public Long eventTime() {
    return eventTime;
  }

  @SerializedName("orderId")

  @Override
  public String orderId() {
    return orderId;
  }

  @SerializedName("orderStatus")

  @Override
  public String orderStatus() {
    return orderStatus;
  }

  @SerializedName("abnormalType")

  @Override
  public String abnormalType() {
    return abnormalType;
  }

  @SerializedName("beginTime")

  @Override
  public String beginTime() {
    return beginTime;
  }

  @SerializedName("plateNumber")

  @Override
  public String plateNumber() {
    return plateNumber;
  }

  @SerializedName("plateColor")

  @Override
  public Integer plateColor() {
    return plateColor;
  }

  @SerializedName("orderPic")

  @Override
  public List<OrderImagesItemResponse> orderPic() {
    return orderPic;
  }

  @SerializedName("workPic")

  @Override
  public List<OrderImagesItemResponse> workPic() {
    return workPic;
  }

  @SerializedName("prepaidInfo")

  @Override
  public WorkingTaskDetailsPrepaidResponse prepaidInfo() {
    return prepaidInfo;
  }

  @SerializedName("result")

  @Override
  public WorkingTaskDetailsResultResponse result() {
    return result;
  }

  @Override
  public String toString() {
    // Optional fields that are null print as the text "null", for example "orderId=null", so a
    // printed "null" cannot be told apart from a real value spelled that way.
    return "WorkingTaskDetailsResponse{"
        + "title=" + title + ", "
        + "type=" + type + ", "
        + "parkingStreet=" + parkingStreet + ", "
        + "parkingNumber=" + parkingNumber + ", "
        + "status=" + status + ", "
        + "imageFromDevice=" + imageFromDevice + ", "
        + "time=" + time + ", "
        + "eventTime=" + eventTime + ", "
        + "orderId=" + orderId + ", "
        + "orderStatus=" + orderStatus + ", "
        + "abnormalType=" + abnormalType + ", "
        + "beginTime=" + beginTime + ", "
        + "plateNumber=" + plateNumber + ", "
        + "plateColor=" + plateColor + ", "
        + "orderPic=" + orderPic + ", "
        + "workPic=" + workPic + ", "
        + "prepaidInfo=" + prepaidInfo + ", "
        + "result=" + result
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WorkingTaskDetailsResponse) {
      WorkingTaskDetailsResponse that = (WorkingTaskDetailsResponse) o;
      // Required fields are compared directly because they are never null here; if the other
      // object's accessor returns null, String.equals gives false instead of throwing.
      return (this.title.equals(that.title()))
          && (this.type.equals(that.type()))
          && (this.parkingStreet.equals(that.parkingStreet()))
          && (this.parkingNumber.equals(that.parkingNumber()))
          && (this.status.equals(that.status()))
          && ((this.imageFromDevice == null) ? (that.imageFromDevice() == null) : this.imageFromDevice.equals(that.imageFromDevice()))
          && (this.time.equals(that.time()))
          && ((this.eventTime == null) ? (that.eventTime() == null) : this.eventTime.equals(that.eventTime()))
          && ((this.orderId == null) ? (that.orderId() == null) : this.orderId.equals(that.orderId()))
          && ((this.orderStatus == null) ? (that.orderStatus() == null) : this.orderStatus.equals(that.orderStatus()))
          && ((this.abnormalType == null) ? (that.abnormalType() == null) : this.abnormalType.equals(that.abnormalType()))
          && ((this.beginTime == null) ? (that.beginTime() == null) : this.beginTime.equals(that.beginTime()))
          && ((this.plateNumber == null) ? (that.plateNumber() == null) : this.plateNumber.equals(that.plateNumber()))
          && ((this.plateColor == null) ? (that.plateColor() == null) : this.plateColor.equals(that.plateColor()))
          && ((this.orderPic == null) ? (that.orderPic() == null) : this.orderPic.equals(that.orderPic()))
          && ((this.workPic == null) ? (that.workPic() == null) : this.workPic.equals(that.workPic()))
          && ((this.prepaidInfo == null) ? (that.prepaidInfo() == null) : this.prepaidInfo.equals(that.prepaidInfo()))
          && ((this.result == null) ? (that.result() == null) : this.result.equals(that.result()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by a multiply by 1000003 and then an XOR with its hash, so the
    // position of a field in this chain matters. Swapping two fields' values gives a different
    // result even though the same hashes are involved.
    int h = 1;
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.parkingStreet.hashCode();
    h *= 1000003;
    h ^= this.parkingNumber.hashCode();
    h *= 1000003;
    h ^= this.status.hashCode();
    h *= 1000003;
    // A null optional field XORs in 0, but the multiply before it still runs, so null in
    // imageFromDevice and null in orderId leave different results when the other values match.
    h ^= (imageFromDevice == null) ? 0 : this.imageFromDevice.hashCode();
    h *= 1000003;
    h ^= this.time.hashCode();
    h *= 1000003;
    h ^= (eventTime == null) ? 0 : this.eventTime.hashCode();
    h *= 1000003;
    h ^= (orderId == null) ? 0 : this.orderId.hashCode();
    h *= 1000003;
    h ^= (orderStatus == null) ? 0 : this.orderStatus.hashCode();
    h *= 1000003;
    h ^= (abnormalType == null) ? 0 : this.abnormalType.hashCode();
    h *= 1000003;
    h ^= (beginTime == null) ? 0 : this.beginTime.hashCode();
    h *= 1000003;
    h ^= (plateNumber == null) ? 0 : this.plateNumber.hashCode();
    h *= 1000003;
    h ^= (plateColor == null) ? 0 : this.plateColor.hashCode();
    h *= 1000003;
    // An empty list and a null list hash differently: an empty List.hashCode() is 1, while null
    // contributes 0.
    h ^= (orderPic == null) ? 0 : this.orderPic.hashCode();
    h *= 1000003;
    h ^= (workPic == null) ? 0 : this.workPic.hashCode();
    h *= 1000003;
    h ^= (prepaidInfo == null) ? 0 : this.prepaidInfo.hashCode();
    h *= 1000003;
    h ^= (result == null) ? 0 : this.result.hashCode();
    return h;
  }

}
