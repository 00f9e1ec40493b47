/*
 * Holds a duty period as an id plus start and end times, all three required strings. equals and
 * hashCode use the three fields in the same order. The times are never parsed, so the same instant
 * written in two formats gives two unequal objects.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

public final class AutoValue_OnDutyResponse extends OnDutyResponse {
  public final String id;
  public final String startTime;
  public final String endTime;

  public AutoValue_OnDutyResponse(
      final String id,
      final String startTime,
      final String endTime
  ) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (startTime == null) {
      throw new NullPointerException("Null startTime");
    }
    this.startTime = startTime;
    if (endTime == null) {
      throw new NullPointerException("Null endTime");
    }
    this.endTime = endTime;
  }

  @Override
  @SerializedName("endTime")
  public String endTime() {
    return endTime;
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;
    if (o == this) {
      return true;
    }
    if (o instanceof OnDutyResponse) {
      OnDutyResponse response = (OnDutyResponse) o;
      // All three strings must match exactly for the result to be true.
      return !id.equals(response.id()) || !startTime.equals(response.startTime())
          || !endTime.equals(response.endTime()) ? false : result;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The id hash is seeded, then startTime and endTime are folded in with the 1000003 multiplier.
    // As a result, swapping the start and end values usually changes the hash.
    return ((id.hashCode() ^ 0xf4243) * 1000003 ^ startTime.hashCode()) * 1000003 ^ endTime.hashCode();
  }

  @Override
  @SerializedName("id")
  public String id() {
    return id;
  }

  @Override
  @SerializedName("startTime")
  public String startTime() {
    return startTime;
  }

  @Override
  public String toString() {
    return "OnDutyResponse{id=" + id + ", startTime=" + startTime + ", endTime=" + endTime + "}";
  }
}
