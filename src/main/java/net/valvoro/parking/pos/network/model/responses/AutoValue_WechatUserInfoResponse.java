/*
 * Carries the five fields of a user-info reply as an immutable value. The constructor stores them
 * without any null check, the accessors return them, and equals, hashCode and toString all cover
 * the same fields in the same order.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_WechatUserInfoResponse extends WechatUserInfoResponse {

  public final String errCode;
  public final String errMsg;
  public final String openId;
  public final String nickname;
  /**
   * Nullable, like every field in this class.
   */
  public final String unionId;

  public AutoValue_WechatUserInfoResponse(
      String errCode,
      String errMsg,
      String openId,
      String nickname,
      String unionId) {
    this.errCode = errCode;
    this.errMsg = errMsg;
    this.openId = openId;
    this.nickname = nickname;
    this.unionId = unionId;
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

  /**
   * Keys are all lowercase, so openId is recorded as openid and unionId as unionid, differing from
   * the accessor names.
   */
  @SerializedName("openid")
  @Override
  public String openId() {
    return openId;
  }

  @SerializedName("nickname")
  @Override
  public String nickname() {
    return nickname;
  }

  @SerializedName("unionid")
  @Override
  public String unionId() {
    return unionId;
  }

  @Override
  public String toString() {
    // Prints all five fields in declaration order, with null values shown as the text null.
    return "WechatUserInfoResponse{"
         + "errCode=" + errCode + ", "
         + "errMsg=" + errMsg + ", "
         + "openId=" + openId + ", "
         + "nickname=" + nickname + ", "
         + "unionId=" + unionId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WechatUserInfoResponse) {
      WechatUserInfoResponse that = (WechatUserInfoResponse) o;
      // Every comparison is null-guarded: two nulls match, and null against a value does not.
      return (this.errCode == null ? that.errCode() == null : this.errCode.equals(that.errCode()))
           && (this.errMsg == null ? that.errMsg() == null : this.errMsg.equals(that.errMsg()))
           && (this.openId == null ? that.openId() == null : this.openId.equals(that.openId()))
           && (this.nickname == null ? that.nickname() == null : this.nickname.equals(that.nickname()))
           && (this.unionId == null ? that.unionId() == null : this.unionId.equals(that.unionId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The same fold: multiply by 1000003, then XOR. A null field adds 0, so an object with only
    // nickname set differs from an all-null one only through the nickname round.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (errCode == null) ? 0 : this.errCode.hashCode();
    h$ *= 1000003;
    h$ ^= (errMsg == null) ? 0 : this.errMsg.hashCode();
    h$ *= 1000003;
    h$ ^= (openId == null) ? 0 : this.openId.hashCode();
    h$ *= 1000003;
    h$ ^= (nickname == null) ? 0 : this.nickname.hashCode();
    h$ *= 1000003;
    h$ ^= (unionId == null) ? 0 : this.unionId.hashCode();
    return h$;
  }

}
