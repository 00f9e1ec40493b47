/*
 * Holds one decoded server reply: a required status code, plus an optional payload of type T,
 * message, time, paging id, file id, string config map, price info and coupon, all fixed when the
 * object is built. The constructor rejects a null code, and every other field may be null. Each
 * accessor is annotated with a Gson @SerializedName naming its JSON key. equals and hashCode
 * compare any ApiResponse by its accessor values, with two nulls counting as equal, so instances
 * of different ApiResponse subclasses can match.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class AutoValue_ApiResponse<T> extends ApiResponse<T> {

  /**
   * Never null after construction, which lets equals and hashCode call its methods without a
   * guard.
   */
  public final String code;
  public final T data;
  public final String message;
  public final String time;
  public final String nextId;
  public final String fileId;
  public final Map<String, String> config;
  public final FinalPriceInfo finalPriceInfo;
  public final CouponResponse userCoupon;

  public AutoValue_ApiResponse(
      String code,
      T data,
      String message,
      String time,
      String nextId,
      String fileId,
      Map<String, String> config,
      FinalPriceInfo finalPriceInfo,
      CouponResponse userCoupon) {
    // Only code is checked, so a null code fails fast here with a NullPointerException that names
    // the field, and the object is never built.
    if (code == null) {
      throw new NullPointerException("Null code");
    }
    this.code = code;
    this.data = data;
    this.message = message;
    this.time = time;
    this.nextId = nextId;
    this.fileId = fileId;
    this.config = config;
    this.finalPriceInfo = finalPriceInfo;
    this.userCoupon = userCoupon;
  }

  @SerializedName("code")
  @Override
  public String code() {
    return code;
  }

  @SerializedName("data")
  @Override
  public T data() {
    return data;
  }

  /**
   * The JSON key "msg" differs from the accessor name message.
   */
  @SerializedName("msg")
  @Override
  public String message() {
    return message;
  }

  @SerializedName("time")
  @Override
  public String time() {
    return time;
  }

  @SerializedName("nextId")
  @Override
  public String nextId() {
    return nextId;
  }

  /**
   * The JSON key "fid" differs from the accessor name fileId.
   */
  @SerializedName("fid")
  @Override
  public String fileId() {
    return fileId;
  }

  @SerializedName("config")
  @Override
  public Map<String, String> config() {
    return config;
  }

  @SerializedName("finalPriceInfo")
  @Override
  public FinalPriceInfo finalPriceInfo() {
    return finalPriceInfo;
  }

  @SerializedName("userCoupon")
  @Override
  public CouponResponse userCoupon() {
    return userCoupon;
  }

  @Override
  public String toString() {
    // The labels use the Java field names, not the JSON keys, and the payload is printed through
    // its own toString.
    return "ApiResponse{"
        + "code=" + code + ", "
        + "data=" + data + ", "
        + "message=" + message + ", "
        + "time=" + time + ", "
        + "nextId=" + nextId + ", "
        + "fileId=" + fileId + ", "
        + "config=" + config + ", "
        + "finalPriceInfo=" + finalPriceInfo + ", "
        + "userCoupon=" + userCoupon
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ApiResponse, not just this class, and reads the other object through its
    // accessors. The payload is compared with T's own equals, so T decides what counts as an equal
    // payload.
    if (o instanceof ApiResponse) {
      ApiResponse<?> that = (ApiResponse<?>) o;
      return this.code.equals(that.code())
          && (this.data == null ? that.data() == null : this.data.equals(that.data()))
          && (this.message == null ? that.message() == null : this.message.equals(that.message()))
          && (this.time == null ? that.time() == null : this.time.equals(that.time()))
          && (this.nextId == null ? that.nextId() == null : this.nextId.equals(that.nextId()))
          && (this.fileId == null ? that.fileId() == null : this.fileId.equals(that.fileId()))
          && (this.config == null ? that.config() == null : this.config.equals(that.config()))
          && (this.finalPriceInfo == null ? that.finalPriceInfo() == null : this.finalPriceInfo.equals(that.finalPriceInfo()))
          && (this.userCoupon == null ? that.userCoupon() == null : this.userCoupon.equals(that.userCoupon()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // the field's hash, using 0 for null. Int overflow wraps silently. With code "A" (hash 65),
    // the first step gives 1000003 ^ 65 = 999938.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= code.hashCode();
    h$ *= 1000003;
    h$ ^= (data == null) ? 0 : data.hashCode();
    h$ *= 1000003;
    h$ ^= (message == null) ? 0 : message.hashCode();
    h$ *= 1000003;
    h$ ^= (time == null) ? 0 : time.hashCode();
    h$ *= 1000003;
    h$ ^= (nextId == null) ? 0 : nextId.hashCode();
    h$ *= 1000003;
    h$ ^= (fileId == null) ? 0 : fileId.hashCode();
    h$ *= 1000003;
    h$ ^= (config == null) ? 0 : config.hashCode();
    h$ *= 1000003;
    h$ ^= (finalPriceInfo == null) ? 0 : finalPriceInfo.hashCode();
    h$ *= 1000003;
    h$ ^= (userCoupon == null) ? 0 : userCoupon.hashCode();
    return h$;
  }

}
