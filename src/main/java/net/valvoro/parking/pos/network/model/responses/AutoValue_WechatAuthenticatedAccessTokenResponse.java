/*
 * Carries the five fields of an authenticated access-token reply: the four fields of the plain
 * token reply plus openId. The constructor stores them with no null checks, and equals, hashCode
 * and toString all follow the same five fields in the same order.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_WechatAuthenticatedAccessTokenResponse extends WechatAuthenticatedAccessTokenResponse {

  public final String errCode;
  public final String errMsg;
  public final String accessToken;
  public final Integer expiresIn;
  /**
   * Nullable like every other field here; it is the only field this class has beyond those of
   * WechatAccessTokenResponse.
   */
  public final String openId;

  public AutoValue_WechatAuthenticatedAccessTokenResponse(
      String errCode,
      String errMsg,
      String accessToken,
      Integer expiresIn,
      String openId) {
    this.errCode = errCode;
    this.errMsg = errMsg;
    this.accessToken = accessToken;
    this.expiresIn = expiresIn;
    this.openId = openId;
  }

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

  /**
   * Recorded under the lowercase key openid, while the accessor is camel-cased.
   */
  @SerializedName("openid")
  @Override
  public String openId() {
    return openId;
  }

  @Override
  public String toString() {
    // Prints all five fields, including the full access token, and shows null values as the text
    // null.
    return "WechatAuthenticatedAccessTokenResponse{"
         + "errCode=" + errCode + ", "
         + "errMsg=" + errMsg + ", "
         + "accessToken=" + accessToken + ", "
         + "expiresIn=" + expiresIn + ", "
         + "openId=" + openId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WechatAuthenticatedAccessTokenResponse) {
      // The test is against the abstract type, so a WechatAccessTokenResponse that is not this
      // subtype never matches, even when its four shared fields are equal.
      WechatAuthenticatedAccessTokenResponse that = (WechatAuthenticatedAccessTokenResponse) o;
      return (this.errCode == null ? that.errCode() == null : this.errCode.equals(that.errCode()))
           && (this.errMsg == null ? that.errMsg() == null : this.errMsg.equals(that.errMsg()))
           && (this.accessToken == null ? that.accessToken() == null : this.accessToken.equals(that.accessToken()))
           && (this.expiresIn == null ? that.expiresIn() == null : this.expiresIn.equals(that.expiresIn()))
           && (this.openId == null ? that.openId() == null : this.openId.equals(that.openId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The same fold as the sibling responses, with one extra round for openId. If every field is
    // null, each XOR adds 0 and only the repeated multiplications remain.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (errCode == null) ? 0 : this.errCode.hashCode();
    h$ *= 1000003;
    h$ ^= (errMsg == null) ? 0 : this.errMsg.hashCode();
    h$ *= 1000003;
    h$ ^= (accessToken == null) ? 0 : this.accessToken.hashCode();
    h$ *= 1000003;
    h$ ^= (expiresIn == null) ? 0 : this.expiresIn.hashCode();
    h$ *= 1000003;
    h$ ^= (openId == null) ? 0 : this.openId.hashCode();
    return h$;
  }

}
