/*
 * Holds one prepaid record made of a number string, a Date and a plate color string, as an
 * immutable value whose constructor throws NullPointerException on any null argument. The methods
 * equals, hashCode and toString all read the same three fields in the same order. A field that is
 * added must therefore be added to the constructor checks and to all three methods.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class AutoValue_WorkingTaskDetailsPrepaidResponse extends WorkingTaskDetailsPrepaidResponse {

  public final String encryptedNumber;
  public final Date time;
  public final String plateColor;

  public AutoValue_WorkingTaskDetailsPrepaidResponse(
      String encryptedNumber,
      Date time,
      String plateColor) {
    if (encryptedNumber == null) {
      throw new NullPointerException("Null encryptedNumber");
    }
    this.encryptedNumber = encryptedNumber;
    if (time == null) {
      throw new NullPointerException("Null time");
    }
    // The Date is stored by reference and not copied, so later changes to the caller's Date object
    // show up in time(), equals and hashCode.
    this.time = time;
    if (plateColor == null) {
      throw new NullPointerException("Null plateColor");
    }
    this.plateColor = plateColor;
  }

  /**
   * The SerializedName key is numberPlate, not the accessor name encryptedNumber. Renaming one does not
   * rename the other.
   */
  @SerializedName("numberPlate")

  @Override
  public String encryptedNumber() {
    return encryptedNumber;
  }

  @SerializedName("time")

  @Override
  public Date time() {
    return time;
  }

  @SerializedName("plateColor")

  @Override
  public String plateColor() {
    return plateColor;
  }

  @Override
  public String toString() {
    return "WorkingTaskDetailsPrepaidResponse{"
        + "encryptedNumber=" + encryptedNumber + ", "
        + "time=" + time + ", "
        + "plateColor=" + plateColor
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // This test accepts any WorkingTaskDetailsPrepaidResponse, and the other side is read through
    // its accessors, so a different subclass with equal values also counts as equal.
    if (o instanceof WorkingTaskDetailsPrepaidResponse) {
      WorkingTaskDetailsPrepaidResponse that = (WorkingTaskDetailsPrepaidResponse) o;
      return (this.encryptedNumber.equals(that.encryptedNumber()))
          && (this.time.equals(that.time()))
          && (this.plateColor.equals(that.plateColor()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Starting from 1, the first step gives 1000003; XOR with the hash of a one-letter string "A"
    // (65) then gives 999938, and each later multiply may overflow and wrap, which is expected.
    h *= 1000003;
    h ^= this.encryptedNumber.hashCode();
    h *= 1000003;
    h ^= this.time.hashCode();
    h *= 1000003;
    h ^= this.plateColor.hashCode();
    return h;
  }

}
