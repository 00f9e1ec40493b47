/*
 * Value class for one shift: five nullable properties set once in the constructor, with equals,
 * hashCode and toString built from all five. Two JSON keys differ from their accessor names: name
 * reads shiftName and psid reads detailId. equals accepts any DutyInfosResponse and compares
 * through its accessors, so an object of another subclass holding the same values is equal.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Immutable shift entry. The constructor takes psid last, in the order the adapter reads it.
 * Every property may be null: the read adapter leaves a missing or null key as null.
 */
public final class AutoValue_DutyInfosResponse extends DutyInfosResponse {

  public final String id;
  public final String name;
  /**
   * The Date references are stored as given, not copied, so changing a passed Date later changes
   * this object's equals, hashCode and text.
   */
  public final Date startTime;
  public final Date endTime;
  public final String psid;

  public AutoValue_DutyInfosResponse(
      String id,
      String name,
      Date startTime,
      Date endTime,
      String psid) {
    this.id = id;
    this.name = name;
    this.startTime = startTime;
    this.endTime = endTime;
    this.psid = psid;
  }

  @SerializedName("id")
  @Override
  public String id() {
    return id;
  }

  @SerializedName("shiftName")
  @Override
  public String name() {
    return name;
  }

  @SerializedName("startTime")
  @Override
  public Date startTime() {
    return startTime;
  }

  @SerializedName("endTime")
  @Override
  public Date endTime() {
    return endTime;
  }

  @SerializedName("detailId")
  @Override
  public String psid() {
    return psid;
  }

  @Override
  public String toString() {
    // Prints the accessor names, so name and psid appear under those names and not under their
    // JSON keys; a null prints as the word null.
    return "DutyInfosResponse{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "startTime=" + startTime + ", "
        + "endTime=" + endTime + ", "
        + "psid=" + psid
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DutyInfosResponse) {
      DutyInfosResponse that = (DutyInfosResponse) o;
      // A property matches when both sides are null or equals agrees; a null on one side only
      // gives false.
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
          && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
          && ((this.startTime == null) ? (that.startTime() == null) : this.startTime.equals(that.startTime()))
          && ((this.endTime == null) ? (that.endTime() == null) : this.endTime.equals(that.endTime()))
          && ((this.psid == null) ? (that.psid() == null) : this.psid.equals(that.psid()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1; for each property in constructor order it multiplies by 1000003, then XORs in
    // the property's hash, or 0 for null. After id alone the value is 1000003 XOR id.hashCode();
    // the later products wrap around in int range.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id == null) ? 0 : this.id.hashCode();
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : this.name.hashCode();
    h$ *= 1000003;
    h$ ^= (startTime == null) ? 0 : this.startTime.hashCode();
    h$ *= 1000003;
    h$ ^= (endTime == null) ? 0 : this.endTime.hashCode();
    h$ *= 1000003;
    h$ ^= (psid == null) ? 0 : this.psid.hashCode();
    return h$;
  }
}
