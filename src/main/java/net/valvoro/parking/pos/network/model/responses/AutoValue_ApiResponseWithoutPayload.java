/*
 * Holds a server reply that carries no data payload: a required status code, plus an optional
 * message and payment id, fixed at construction. Only code is null-checked, so equals and hashCode
 * use it directly and match a null message or payId only against another null. The accessors carry
 * Gson @SerializedName keys, and message is keyed "msg".
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_ApiResponseWithoutPayload extends ApiResponseWithoutPayload {

  public final String code;
  public final String message;
  public final String payId;

  public AutoValue_ApiResponseWithoutPayload(
      String code,
      String message,
      String payId) {
    if (code == null) {
      throw new NullPointerException("Null code");
    }
    this.code = code;
    this.message = message;
    this.payId = payId;
  }

  @SerializedName("code")
  @Override
  public String code() {
    return code;
  }

  @SerializedName("msg")
  @Override
  public String message() {
    return message;
  }

  @SerializedName("payId")
  @Override
  public String payId() {
    return payId;
  }

  @Override
  public String toString() {
    return "ApiResponseWithoutPayload{"
        + "code=" + code + ", "
        + "message=" + message + ", "
        + "payId=" + payId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ApiResponseWithoutPayload, of whatever subclass, is equal to this one when all three
    // accessor values match.
    if (o instanceof ApiResponseWithoutPayload) {
      ApiResponseWithoutPayload that = (ApiResponseWithoutPayload) o;
      return this.code.equals(that.code())
          && (this.message == null ? that.message() == null : this.message.equals(that.message()))
          && (this.payId == null ? that.payId() == null : this.payId.equals(that.payId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR fold over code, message and payId, in that order,
    // so swapping two values changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= code.hashCode();
    h$ *= 1000003;
    h$ ^= (message == null) ? 0 : message.hashCode();
    h$ *= 1000003;
    h$ ^= (payId == null) ? 0 : payId.hashCode();
    return h$;
  }

}
