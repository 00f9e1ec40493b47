/*
 * Holds one check-in record from the server. Record id, sign-in type, sign-in time and check point
 * are required; the settlement and verification counts, file URLs and psId may be null. The
 * constructor checks the four required fields in parameter order and throws a NullPointerException
 * naming the first null one. equals and hashCode rely on those four being non-null and guard the
 * rest. The check point is annotated with the JSON key "pointName".
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class AutoValue_CheckInRecordsItemResponse extends CheckInRecordsItemResponse {

  public final String recordId;
  public final String signinType;
  /**
   * Date is mutable and is stored and returned by reference, so a caller who changes it also
   * changes this record's equality and hash.
   */
  public final Date signinTime;
  public final String checkPoint;
  /**
   * Boxed Integer, so an absent value stays null rather than becoming 0. equals tells null apart
   * from 0.
   */
  public final Integer notSettlement;
  public final Integer notVerified;
  public final String fileUrl;
  public final String fileUrls;
  public final String psId;

  public AutoValue_CheckInRecordsItemResponse(
      String recordId,
      String signinType,
      Date signinTime,
      String checkPoint,
      Integer notSettlement,
      Integer notVerified,
      String fileUrl,
      String fileUrls,
      String psId) {
    // The checks run in parameter order: if recordId and signinType are both null, the message
    // names recordId.
    if (recordId == null) {
      throw new NullPointerException("Null recordId");
    }
    this.recordId = recordId;
    if (signinType == null) {
      throw new NullPointerException("Null signinType");
    }
    this.signinType = signinType;
    if (signinTime == null) {
      throw new NullPointerException("Null signinTime");
    }
    this.signinTime = signinTime;
    if (checkPoint == null) {
      throw new NullPointerException("Null checkPoint");
    }
    this.checkPoint = checkPoint;
    this.notSettlement = notSettlement;
    this.notVerified = notVerified;
    this.fileUrl = fileUrl;
    this.fileUrls = fileUrls;
    this.psId = psId;
  }

  @SerializedName("recordId")
  @Override
  public String recordId() {
    return recordId;
  }

  @SerializedName("signinType")
  @Override
  public String signinType() {
    return signinType;
  }

  @SerializedName("signinTime")
  @Override
  public Date signinTime() {
    return signinTime;
  }

  /**
   * The JSON key "pointName" differs from the accessor name checkPoint.
   */
  @SerializedName("pointName")
  @Override
  public String checkPoint() {
    return checkPoint;
  }

  @SerializedName("notSettlement")
  @Override
  public Integer notSettlement() {
    return notSettlement;
  }

  @SerializedName("notVerified")
  @Override
  public Integer notVerified() {
    return notVerified;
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

  @SerializedName("psId")
  @Override
  public String psId() {
    return psId;
  }

  @Override
  public String toString() {
    return "CheckInRecordsItemResponse{"
        + "recordId=" + recordId + ", "
        + "signinType=" + signinType + ", "
        + "signinTime=" + signinTime + ", "
        + "checkPoint=" + checkPoint + ", "
        + "notSettlement=" + notSettlement + ", "
        + "notVerified=" + notVerified + ", "
        + "fileUrl=" + fileUrl + ", "
        + "fileUrls=" + fileUrls + ", "
        + "psId=" + psId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CheckInRecordsItemResponse) {
      CheckInRecordsItemResponse that = (CheckInRecordsItemResponse) o;
      // The four required fields are compared with plain equals, and the five optional ones with
      // null-safe comparisons.
      return this.recordId.equals(that.recordId())
          && this.signinType.equals(that.signinType())
          && this.signinTime.equals(that.signinTime())
          && this.checkPoint.equals(that.checkPoint())
          && (this.notSettlement == null ? that.notSettlement() == null : this.notSettlement.equals(that.notSettlement()))
          && (this.notVerified == null ? that.notVerified() == null : this.notVerified.equals(that.notVerified()))
          && (this.fileUrl == null ? that.fileUrl() == null : this.fileUrl.equals(that.fileUrl()))
          && (this.fileUrls == null ? that.fileUrls() == null : this.fileUrls.equals(that.fileUrls()))
          && (this.psId == null ? that.psId() == null : this.psId.equals(that.psId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= recordId.hashCode();
    h$ *= 1000003;
    h$ ^= signinType.hashCode();
    h$ *= 1000003;
    h$ ^= signinTime.hashCode();
    h$ *= 1000003;
    h$ ^= checkPoint.hashCode();
    h$ *= 1000003;
    // Integer 0 hashes to 0, the same value used for null, so a null and a 0 notSettlement give
    // equal hashes even though equals tells them apart.
    h$ ^= (notSettlement == null) ? 0 : notSettlement.hashCode();
    h$ *= 1000003;
    h$ ^= (notVerified == null) ? 0 : notVerified.hashCode();
    h$ *= 1000003;
    h$ ^= (fileUrl == null) ? 0 : fileUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (fileUrls == null) ? 0 : fileUrls.hashCode();
    h$ *= 1000003;
    h$ ^= (psId == null) ? 0 : psId.hashCode();
    return h$;
  }

}
