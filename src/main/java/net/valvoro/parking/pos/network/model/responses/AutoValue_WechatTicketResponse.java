/*
 * Carries the four fields of a ticket reply as an immutable value. The constructor requires
 * errCode to be non-null and stores the rest as passed. equals, hashCode and toString cover the
 * same four fields in the same order.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_WechatTicketResponse extends WechatTicketResponse {

  public final String errCode;
  public final String errMsg;
  public final String ticket;
  public final Integer expiresIn;

  public AutoValue_WechatTicketResponse(
      String errCode,
      String errMsg,
      String ticket,
      Integer expiresIn) {
    // Among these four Wechat responses, errCode is required only in this one, so an object built
    // without it fails here with "Null errCode".
    if (errCode == null) {
      throw new NullPointerException("Null errCode");
    }
    this.errCode = errCode;
    this.errMsg = errMsg;
    this.ticket = ticket;
    this.expiresIn = expiresIn;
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
   * Recorded under the key ticket, which is the same as the accessor name.
   */
  @SerializedName("ticket")
  @Override
  public String ticket() {
    return ticket;
  }

  @SerializedName("expires_in")
  @Override
  public Integer expiresIn() {
    return expiresIn;
  }

  @Override
  public String toString() {
    return "WechatTicketResponse{"
         + "errCode=" + errCode + ", "
         + "errMsg=" + errMsg + ", "
         + "ticket=" + ticket + ", "
         + "expiresIn=" + expiresIn
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof WechatTicketResponse) {
      WechatTicketResponse that = (WechatTicketResponse) o;
      // errCode uses a direct equals because the constructor guarantees it is not null. The other
      // three fields are null-guarded.
      return this.errCode.equals(that.errCode())
           && (this.errMsg == null ? that.errMsg() == null : this.errMsg.equals(that.errMsg()))
           && (this.ticket == null ? that.ticket() == null : this.ticket.equals(that.ticket()))
           && (this.expiresIn == null ? that.expiresIn() == null : this.expiresIn.equals(that.expiresIn()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For example, with errCode "0", whose String hash is 48: 1 * 1000003 = 1000003, and 1000003 ^
    // 48 = 1000051. The next multiply then continues from 1000051.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.errCode.hashCode();
    h$ *= 1000003;
    h$ ^= (errMsg == null) ? 0 : this.errMsg.hashCode();
    h$ *= 1000003;
    h$ ^= (ticket == null) ? 0 : this.ticket.hashCode();
    h$ *= 1000003;
    h$ ^= (expiresIn == null) ? 0 : this.expiresIn.hashCode();
    return h$;
  }

}
