/*
 * Holds one prepayment entry for a parking space as an immutable value: a prepayment id and a
 * parking place code, both required, plus an optional number plate and an int plate colour. equals
 * and hashCode cover all four fields. numberPlate is the only field they guard against null.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_ParkingSpacesItemPrepaymentResponse extends ParkingSpacesItemPrepaymentResponse {

  public final String prePaymentId;
  public final String parkplaceCode;
  public final String numberPlate;
  public final int plateColor;

  public AutoValue_ParkingSpacesItemPrepaymentResponse(
      String prePaymentId,
      String parkplaceCode,
      String numberPlate,
      int plateColor) {
    if (prePaymentId == null) {
      throw new NullPointerException("Null prePaymentId");
    }
    this.prePaymentId = prePaymentId;
    if (parkplaceCode == null) {
      throw new NullPointerException("Null parkplaceCode");
    }
    this.parkplaceCode = parkplaceCode;
    // numberPlate is not checked, so an entry may carry no plate; plateColor is primitive and
    // always holds some value.
    this.numberPlate = numberPlate;
    this.plateColor = plateColor;
  }

  @SerializedName("prePaymentId")
  @Override
  public String prePaymentId() {
    return prePaymentId;
  }

  @SerializedName("parkplaceCode")
  @Override
  public String parkplaceCode() {
    return parkplaceCode;
  }

  @SerializedName("numberPlate")
  @Override
  public String numberPlate() {
    return numberPlate;
  }

  @SerializedName("plateColor")
  @Override
  public int plateColor() {
    return plateColor;
  }

  @Override
  public String toString() {
    return "ParkingSpacesItemPrepaymentResponse{"
        + "prePaymentId=" + prePaymentId + ", "
        + "parkplaceCode=" + parkplaceCode + ", "
        + "numberPlate=" + numberPlate + ", "
        + "plateColor=" + plateColor
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ParkingSpacesItemPrepaymentResponse) {
      ParkingSpacesItemPrepaymentResponse that = (ParkingSpacesItemPrepaymentResponse) o;
      // numberPlate goes through the null-safe ternary; the two required strings call equals
      // directly, and plateColor compares with ==.
      return this.prePaymentId.equals(that.prePaymentId())
          && this.parkplaceCode.equals(that.parkplaceCode())
          && ((this.numberPlate == null) ? (that.numberPlate() == null) : this.numberPlate.equals(that.numberPlate()))
          && this.plateColor == that.plateColor();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= prePaymentId.hashCode();
    h$ *= 1000003;
    h$ ^= parkplaceCode.hashCode();
    h$ *= 1000003;
    // A null plate XORs 0, and plateColor then XORs in its int value directly.
    h$ ^= (numberPlate == null) ? 0 : this.numberPlate.hashCode();
    h$ *= 1000003;
    h$ ^= plateColor;
    return h$;
  }

}
