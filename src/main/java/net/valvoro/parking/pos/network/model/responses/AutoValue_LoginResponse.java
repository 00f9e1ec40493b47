/*
 * Holds a login result as nine required strings and one int, and the constructor rejects a null
 * for any string, so every instance has all strings set. Each accessor's SerializedName gives its
 * JSON key, and four differ from the property name: operatorAreaId, pushAlias, uploadRate
 * (coordinateUploadRate) and userId (id). LoginResponse_GsonTypeAdapter builds instances through
 * this constructor and writes them through these accessors using the same keys, so a renamed key
 * must change in both files.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_LoginResponse extends LoginResponse {
  public final String areaId;
  public final String defaultPrefix;
  public final String operatorAreaId;
  public final String operatorId;
  public final String operatorName;
  public final String workType;
  public final String pushAlias;
  public final int uploadRate;
  public final String token;
  public final String userId;

  public AutoValue_LoginResponse(
      final String areaId,
      final String defaultPrefix,
      final String operatorAreaId,
      final String operatorId,
      final String operatorName,
      final String workType,
      final String pushAlias,
      final int uploadRate,
      final String token,
      final String userId
  ) {
    // The checks run in parameter order, so when several strings are null the exception message
    // names the first of them; uploadRate is a primitive and needs no check.
    if (areaId == null) {
      throw new NullPointerException("Null areaId");
    }
    this.areaId = areaId;
    if (defaultPrefix == null) {
      throw new NullPointerException("Null defaultPrefix");
    }
    this.defaultPrefix = defaultPrefix;
    if (operatorAreaId == null) {
      throw new NullPointerException("Null operatorAreaId");
    }
    this.operatorAreaId = operatorAreaId;
    if (operatorId == null) {
      throw new NullPointerException("Null operatorId");
    }
    this.operatorId = operatorId;
    if (operatorName == null) {
      throw new NullPointerException("Null operatorName");
    }
    this.operatorName = operatorName;
    if (workType == null) {
      throw new NullPointerException("Null workType");
    }
    this.workType = workType;
    if (pushAlias == null) {
      throw new NullPointerException("Null pushAlias");
    }
    this.pushAlias = pushAlias;
    this.uploadRate = uploadRate;
    if (token == null) {
      throw new NullPointerException("Null token");
    }
    this.token = token;
    if (userId == null) {
      throw new NullPointerException("Null userId");
    }
    this.userId = userId;
  }

  @Override
  @SerializedName("areaId")
  public String areaId() {
    return areaId;
  }

  @Override
  @SerializedName("defaultPrefix")
  public String defaultPrefix() {
    return defaultPrefix;
  }

  @Override
  @SerializedName("posUserAreaId")
  public String operatorAreaId() {
    return operatorAreaId;
  }

  @Override
  @SerializedName("operatorId")
  public String operatorId() {
    return operatorId;
  }

  @Override
  @SerializedName("operatorName")
  public String operatorName() {
    return operatorName;
  }

  @Override
  @SerializedName("workType")
  public String workType() {
    return workType;
  }

  @Override
  @SerializedName("aliyunAlias")
  public String pushAlias() {
    return pushAlias;
  }

  /**
   * Comes out as 0 when the key is absent or null in the JSON, because the adapter only sets it
   * when a value is present.
   */
  @Override
  @SerializedName("coordinateUploadRate")
  public int uploadRate() {
    return uploadRate;
  }

  @Override
  @SerializedName("token")
  public String token() {
    return token;
  }

  @Override
  @SerializedName("id")
  public String userId() {
    return userId;
  }

  @Override
  public String toString() {
    return "LoginResponse{"
        + "areaId=" + areaId
        + ", defaultPrefix=" + defaultPrefix
        + ", operatorAreaId=" + operatorAreaId
        + ", operatorId=" + operatorId
        + ", operatorName=" + operatorName
        + ", workType=" + workType
        + ", pushAlias=" + pushAlias
        + ", uploadRate=" + uploadRate
        + ", token=" + token
        + ", userId=" + userId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LoginResponse) {
      LoginResponse that = (LoginResponse) o;
      // This side needs no null checks because the constructor rejects nulls; the other object is
      // read through its accessors, and uploadRate is compared by value.
      return this.areaId.equals(that.areaId())
          && this.defaultPrefix.equals(that.defaultPrefix())
          && this.operatorAreaId.equals(that.operatorAreaId())
          && this.operatorId.equals(that.operatorId())
          && this.operatorName.equals(that.operatorName())
          && this.workType.equals(that.workType())
          && this.pushAlias.equals(that.pushAlias())
          && this.uploadRate == that.uploadRate()
          && this.token.equals(that.token())
          && this.userId.equals(that.userId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply by 1000003 and XOR in the next field, with uploadRate XORed in as its own int
    // value; the int arithmetic wraps on overflow, which does not matter for a hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= areaId.hashCode();
    h$ *= 1000003;
    h$ ^= defaultPrefix.hashCode();
    h$ *= 1000003;
    h$ ^= operatorAreaId.hashCode();
    h$ *= 1000003;
    h$ ^= operatorId.hashCode();
    h$ *= 1000003;
    h$ ^= operatorName.hashCode();
    h$ *= 1000003;
    h$ ^= workType.hashCode();
    h$ *= 1000003;
    h$ ^= pushAlias.hashCode();
    h$ *= 1000003;
    h$ ^= uploadRate;
    h$ *= 1000003;
    h$ ^= token.hashCode();
    h$ *= 1000003;
    h$ ^= userId.hashCode();
    return h$;
  }
}
