/*
 * Holds the server's answer to an update check: a required version number and download URL, plus
 * optional update type and description text. The constructor rejects null for the first two,
 * checking newVersion first. equals matches any CheckUpdateResponse with equal values. hashCode
 * folds the four fields in order with the 1000003 multiply-and-XOR scheme.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_CheckUpdateResponse extends CheckUpdateResponse {

  /**
   * Boxed Integer compared with equals rather than ==, so version 5 matches another 5 even when
   * the two Integer objects are distinct.
   */
  public final Integer newVersion;
  public final String downloadUrl;
  public final String updateType;
  /**
   * The field, the accessor and the JSON key all use the spelling decription, so a lookup under
   * any other spelling will not reach this value.
   */
  public final String decription;

  public AutoValue_CheckUpdateResponse(
      Integer newVersion,
      String downloadUrl,
      String updateType,
      String decription) {
    if (newVersion == null) {
      throw new NullPointerException("Null newVersion");
    }
    this.newVersion = newVersion;
    if (downloadUrl == null) {
      throw new NullPointerException("Null downloadUrl");
    }
    this.downloadUrl = downloadUrl;
    this.updateType = updateType;
    this.decription = decription;
  }

  @SerializedName("newVersion")
  @Override
  public Integer newVersion() {
    return newVersion;
  }

  @SerializedName("downloadUrl")
  @Override
  public String downloadUrl() {
    return downloadUrl;
  }

  @SerializedName("updateType")
  @Override
  public String updateType() {
    return updateType;
  }

  @SerializedName("decription")
  @Override
  public String decription() {
    return decription;
  }

  @Override
  public String toString() {
    return "CheckUpdateResponse{"
        + "newVersion=" + newVersion + ", "
        + "downloadUrl=" + downloadUrl + ", "
        + "updateType=" + updateType + ", "
        + "decription=" + decription
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CheckUpdateResponse) {
      CheckUpdateResponse that = (CheckUpdateResponse) o;
      // newVersion and downloadUrl are compared without null guards because the constructor
      // forbids null for both.
      return this.newVersion.equals(that.newVersion())
          && this.downloadUrl.equals(that.downloadUrl())
          && (this.updateType == null ? that.updateType() == null : this.updateType.equals(that.updateType()))
          && (this.decription == null ? that.decription() == null : this.decription.equals(that.decription()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= newVersion.hashCode();
    h$ *= 1000003;
    h$ ^= downloadUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (updateType == null) ? 0 : updateType.hashCode();
    h$ *= 1000003;
    h$ ^= (decription == null) ? 0 : decription.hashCode();
    return h$;
  }

}
