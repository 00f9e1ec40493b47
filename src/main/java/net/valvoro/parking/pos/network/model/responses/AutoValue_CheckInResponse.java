/*
 * Holds the server's answer to a check-in: a required date and point name, plus optional single
 * and multiple file URL strings. The constructor throws a NullPointerException for a null date or
 * point name, checking date first. equals matches any CheckInResponse with equal values. hashCode
 * folds the four fields in order with the same 1000003 multiply-and-XOR scheme.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class AutoValue_CheckInResponse extends CheckInResponse {

  /**
   * Mutable Date, held by reference, so any change to it after construction also shifts equals and
   * hashCode.
   */
  public final Date date;
  public final String pointName;
  public final String fileUrl;
  public final String fileUrls;

  public AutoValue_CheckInResponse(
      Date date,
      String pointName,
      String fileUrl,
      String fileUrls) {
    if (date == null) {
      throw new NullPointerException("Null date");
    }
    this.date = date;
    if (pointName == null) {
      throw new NullPointerException("Null pointName");
    }
    this.pointName = pointName;
    this.fileUrl = fileUrl;
    this.fileUrls = fileUrls;
  }

  @SerializedName("date")
  @Override
  public Date date() {
    return date;
  }

  @SerializedName("pointName")
  @Override
  public String pointName() {
    return pointName;
  }

  @SerializedName("fileUrl")
  @Override
  public String fileUrl() {
    return fileUrl;
  }

  @SerializedName("fileUrls")
  @Override
  public String fileUrls() {
    return fileUrls;
  }

  @Override
  public String toString() {
    return "CheckInResponse{"
        + "date=" + date + ", "
        + "pointName=" + pointName + ", "
        + "fileUrl=" + fileUrl + ", "
        + "fileUrls=" + fileUrls
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CheckInResponse) {
      CheckInResponse that = (CheckInResponse) o;
      // date and pointName are compared directly because the constructor guarantees they are
      // non-null; both URL fields use null-safe checks.
      return this.date.equals(that.date())
          && this.pointName.equals(that.pointName())
          && (this.fileUrl == null ? that.fileUrl() == null : this.fileUrl.equals(that.fileUrl()))
          && (this.fileUrls == null ? that.fileUrls() == null : this.fileUrls.equals(that.fileUrls()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= date.hashCode();
    h$ *= 1000003;
    h$ ^= pointName.hashCode();
    h$ *= 1000003;
    h$ ^= (fileUrl == null) ? 0 : fileUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (fileUrls == null) ? 0 : fileUrls.hashCode();
    return h$;
  }

}
