package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable month calendar header: the weekday of the first day and the number of days.
 * Every property may be null: the read adapter leaves a missing or null key as null.
 */
public final class AutoValue_DutyCalendarResponse extends DutyCalendarResponse {

  public final Integer startWeekday;
  public final Integer days;

  public AutoValue_DutyCalendarResponse(
      Integer startWeekday,
      Integer days) {
    this.startWeekday = startWeekday;
    this.days = days;
  }

  @SerializedName("startWeekday")
  @Override
  public Integer startWeekday() {
    return startWeekday;
  }

  @SerializedName("days")
  @Override
  public Integer days() {
    return days;
  }

  @Override
  public String toString() {
    return "DutyCalendarResponse{"
        + "startWeekday=" + startWeekday + ", "
        + "days=" + days
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DutyCalendarResponse) {
      DutyCalendarResponse that = (DutyCalendarResponse) o;
      return ((this.startWeekday == null) ? (that.startWeekday() == null) : this.startWeekday.equals(that.startWeekday()))
          && ((this.days == null) ? (that.days() == null) : this.days.equals(that.days()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (startWeekday == null) ? 0 : this.startWeekday.hashCode();
    h$ *= 1000003;
    h$ ^= (days == null) ? 0 : this.days.hashCode();
    return h$;
  }
}
