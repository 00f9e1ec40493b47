/*
 * Carries the four fields of an access-token reply as an immutable value. The constructor stores
 * them without any null check, the accessors return them, and equals, hashCode and toString cover
 * the same fields in the same order.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_WechatAccessTokenResponse extends WechatAccessTokenResponse {

  public final String errCode;
  public final String errMsg;
  public final String accessToken;
  /**
   * Boxed Integer, so it can be null; a null hashes as 0 and matches only another null.
   */
  public final Integer expiresIn;

  public AutoValue_WechatAccessTokenResponse(
      String errCode,
      String errMsg,
      String accessToken,
      Integer expiresIn) {
    this.errCode = errCode;
    this.errMsg = errMsg;
    this.accessToken = accessToken;
    this.expiresIn = expiresIn;
  }

  /**
   * The recorded keys are lowercase or snake_case, so the JSON names differ from the accessors.
   * For example, accessToken maps to access_token.
   */
  @SerializedName("errcode")
  @Override
  public String errCode() {
    return errCode;
  }

  @SerializedName("errmsg")
  @Override
  public String errMsg() {
    return errMsg;
  }

  @SerializedName("access_token")
  @Override
  public String accessToken() {
    return accessToken;
  }

  @SerializedName("expires_in")
  @Override
  public Integer expiresIn() {
    return expiresIn;
  }

  @Override
  public String toString() {
    // The access token value appears in full, alongside the other three fields.
    return "WechatAccessTokenResponse{"
         + "errCode=" + errCode + ", "
         + "errMsg=" + errMsg + ", "
         + "accessToken=" + accessToken + ", "
         + "expiresIn=" + expiresIn
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WechatAccessTokenResponse) {
      WechatAccessTokenResponse that = (WechatAccessTokenResponse) o;
      // Every field is nullable, so each comparison is null-guarded, and two nulls count as equal.
      return (this.errCode == null ? that.errCode() == null : this.errCode.equals(that.errCode()))
           && (this.errMsg == null ? that.errMsg() == null : this.errMsg.equals(that.errMsg()))
           && (this.accessToken == null ? that.accessToken() == null : this.accessToken.equals(that.accessToken()))
           && (this.expiresIn == null ? that.expiresIn() == null : this.expiresIn.equals(that.expiresIn()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply by 1000003, then XOR each field's hash in order; a null field adds 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (errCode == null) ? 0 : this.errCode.hashCode();
    h$ *= 1000003;
    h$ ^= (errMsg == null) ? 0 : this.errMsg.hashCode();
    h$ *= 1000003;
    h$ ^= (accessToken == null) ? 0 : this.accessToken.hashCode();
    h$ *= 1000003;
    h$ ^= (expiresIn == null) ? 0 : this.expiresIn.hashCode();
    return h$;
  }

}
