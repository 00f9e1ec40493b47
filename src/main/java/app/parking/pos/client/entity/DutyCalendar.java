package app.parking.pos.client.entity;

/**
 * 签到日历 of one month: the weekday column of the first day and the number of days.
 */
public class DutyCalendar {
    public Integer firstDayOffset;
    public Integer dayCount;

    public DutyCalendar(Integer firstDayOffset, Integer dayCount) {
        this.firstDayOffset = firstDayOffset;
        this.dayCount = dayCount;
    }

    public Integer getFirstDayOffset() {
        return firstDayOffset;
    }

    public Integer getDayCount() {
        return dayCount;
    }
}
