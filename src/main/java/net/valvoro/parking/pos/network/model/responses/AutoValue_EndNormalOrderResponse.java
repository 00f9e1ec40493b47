package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable result of ending an order: the amount still to pay and the ticket text.
 * Every property may be null: the read adapter leaves a missing or null key as null.
 */
public final class AutoValue_EndNormalOrderResponse extends EndNormalOrderResponse {

  public final Integer unpaidAmount;
  public final String ticket;

  public AutoValue_EndNormalOrderResponse(
      Integer unpaidAmount,
      String ticket) {
    this.unpaidAmount = unpaidAmount;
    this.ticket = ticket;
  }

  @SerializedName("shouldPayMoney")
  @Override
  public Integer unpaidAmount() {
    return unpaidAmount;
  }

  @SerializedName("ticket")
  @Override
  public String ticket() {
    return ticket;
  }

  @Override
  public String toString() {
    return "EndNormalOrderResponse{"
        + "unpaidAmount=" + unpaidAmount + ", "
        + "ticket=" + ticket
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EndNormalOrderResponse) {
      EndNormalOrderResponse that = (EndNormalOrderResponse) o;
      return ((this.unpaidAmount == null) ? (that.unpaidAmount() == null) : this.unpaidAmount.equals(that.unpaidAmount()))
          && ((this.ticket == null) ? (that.ticket() == null) : this.ticket.equals(that.ticket()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (unpaidAmount == null) ? 0 : this.unpaidAmount.hashCode();
    h$ *= 1000003;
    h$ ^= (ticket == null) ? 0 : this.ticket.hashCode();
    return h$;
  }
}
