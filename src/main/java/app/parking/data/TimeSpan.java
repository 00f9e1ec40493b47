/*
 * Holds a duration that is already split into four units; the class itself does no splitting or
 * carrying.
 */
package app.parking.data;

/**
 * 时长, split into days, hours, minutes and seconds.
 */
public class TimeSpan {
    /**
     * Nothing bounds these fields, so 90 minutes stays 90 unless the caller carries it into 1 hour
     * 30, and negative values are kept as given.
     */
    public int days;
    public int hours;
    public int minutes;
    public int seconds;

    public TimeSpan(int days, int hours, int minutes, int seconds) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public int getDays() {
        return days;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }
}
