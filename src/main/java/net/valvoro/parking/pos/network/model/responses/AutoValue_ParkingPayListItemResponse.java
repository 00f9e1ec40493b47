/*
 * Holds one entry of a parking payment list as an immutable value: record id, number plate, plate
 * colour code, parking place code, two integer amounts (money and price), a plate-binding flag and
 * a street id. The four strings must be non-null at construction, and the int and boolean fields
 * cannot be null at all. equals compares every field. hashCode mixes the same fields with one
 * multiplier, so equal entries hash alike.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_ParkingPayListItemResponse extends ParkingPayListItemResponse {

  public final String id;
  public final String numberPlate;
  public final int plateColor;
  public final String parkplaceCode;
  public final int money;
  public final int price;
  public final boolean plateBind;
  public final String streetId;

  public AutoValue_ParkingPayListItemResponse(
      String id,
      String numberPlate,
      int plateColor,
      String parkplaceCode,
      int money,
      int price,
      boolean plateBind,
      String streetId) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (numberPlate == null) {
      throw new NullPointerException("Null numberPlate");
    }
    this.numberPlate = numberPlate;
    // plateColor, money and price are plain ints stored without range checks; zero or negative
    // values are accepted as given.
    this.plateColor = plateColor;
    if (parkplaceCode == null) {
      throw new NullPointerException("Null parkplaceCode");
    }
    this.parkplaceCode = parkplaceCode;
    this.money = money;
    this.price = price;
    this.plateBind = plateBind;
    if (streetId == null) {
      throw new NullPointerException("Null streetId");
    }
    this.streetId = streetId;
  }

  @SerializedName("id")
  @Override
  public String id() {
    return id;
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

  @SerializedName("parkplaceCode")
  @Override
  public String parkplaceCode() {
    return parkplaceCode;
  }

  @SerializedName("money")
  @Override
  public int money() {
    return money;
  }

  @SerializedName("price")
  @Override
  public int price() {
    return price;
  }

  @SerializedName("plateBind")
  @Override
  public boolean plateBind() {
    return plateBind;
  }

  @SerializedName("streetId")
  @Override
  public String streetId() {
    return streetId;
  }

  @Override
  public String toString() {
    return "ParkingPayListItemResponse{"
        + "id=" + id + ", "
        + "numberPlate=" + numberPlate + ", "
        + "plateColor=" + plateColor + ", "
        + "parkplaceCode=" + parkplaceCode + ", "
        + "money=" + money + ", "
        + "price=" + price + ", "
        + "plateBind=" + plateBind + ", "
        + "streetId=" + streetId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ParkingPayListItemResponse) {
      ParkingPayListItemResponse that = (ParkingPayListItemResponse) o;
      // Primitives compare with ==, and the four strings call equals with no null guard, since the
      // constructor rejects null for each of them.
      return this.id.equals(that.id())
          && this.numberPlate.equals(that.numberPlate())
          && this.plateColor == that.plateColor()
          && this.parkplaceCode.equals(that.parkplaceCode())
          && this.money == that.money()
          && this.price == that.price()
          && this.plateBind == that.plateBind()
          && this.streetId.equals(that.streetId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= numberPlate.hashCode();
    h$ *= 1000003;
    // An int field is its own hash, so plateColor 2 XORs in 2; the same applies to money and
    // price.
    h$ ^= plateColor;
    h$ *= 1000003;
    h$ ^= parkplaceCode.hashCode();
    h$ *= 1000003;
    h$ ^= money;
    h$ *= 1000003;
    h$ ^= price;
    h$ *= 1000003;
    // Uses the same constants as Boolean.hashCode: 1231 for true and 1237 for false.
    h$ ^= plateBind ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= streetId.hashCode();
    return h$;
  }

}
