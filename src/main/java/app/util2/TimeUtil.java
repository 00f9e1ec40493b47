/*
 * Provides fixed-pattern formatters pinned to Locale.CHINA, parse and format wrappers, and a clock
 * that can follow server time instead of the device clock. When useSystemTime is false,
 * syncServerTime stores a server timestamp and the local moment it was taken. currentTimeMillis
 * then advances that timestamp by the local time elapsed since. getToday, getDateDaysAgo,
 * getCurrentTime, currentDate and now all read this clock.
 */
package app.util2;

import app.parking.data.TimeSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Despite its name, timeOffset holds the server's absolute time from the last sync, not a
 * difference. currentTimeMillis adds to it the local time elapsed since syncedAtMillis.
 */
public final class TimeUtil {

    /**
     * Locale.CHINA is fixed so output does not vary with the device locale. Every helper below
     * shares these single static formatter instances.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

    //当前时间
    public static long timeOffset;
    //是否使用本地系统时间
    public static boolean useSystemTime = true;
    //同步时的本地系统时间
    private static long syncedAtMillis;

    public static String getDateTimePattern() {
        return "yyyy-MM-dd HH:mm:ss";
    }

    /**
     * parse throws ParseException on text it cannot read. It is lenient by default, so a value
     * such as minute 61 rolls over into the next hour instead of failing.
     */
    public static Date parseMinute(final String text) throws Exception {
        final Date time = TimeUtil.minuteFormat.parse(text);
        if (null == time) {
            throw new IllegalArgumentException(String.format("Failed to parse the time string: %s", text));
        }
        return time;
    }

    public static Date parseDateTime(final String text) throws Exception {
        final Date time = TimeUtil.dateTimeFormat.parse(text);
        if (null == time) {
            throw new IllegalArgumentException(String.format("Failed to parse the time string: %s", text));
        }
        return time;
    }

    public static Date parseDate(final String text) throws Exception {
        final Date date = TimeUtil.dateFormat.parse(text);
        if (null == date) {
            throw new IllegalArgumentException(String.format("Failed to parse the time string: %s", text));
        }
        return date;
    }


    /**
     * Splits total minutes into days, hours and minutes. For example, 1590 gives 1 day, leaving
     * 150, which is 2 hours 30 minutes. Negative input gives negative parts: -90 gives 0 days, -1
     * hour and -30 minutes.
     */
    public static TimeSpan minutesToTimeSpan(final int minutes) {
        final int days = minutes / (24 * 60);
        final int restHours = minutes % (24 * 60);
        final int hours = restHours / 60;
        final int minute = restHours % 60;
        final TimeSpan span = new TimeSpan(days, hours, minute, 0);
        return span;
    }

    public static String formatDateTime(final Date time) {
        if (time != null) {
            return TimeUtil.dateTimeFormat.format(time);
        }
        return null;
    }

    /**
     * Zero and negative values are treated as unset and give null.
     */
    public static String formatDateTimeMillis(final long millis) {
        if (millis > 0) {
            return TimeUtil.dateTimeFormat.format(new Date(millis));
        }
        return null;
    }

    public static String formatMinute(final Date time) {
        return TimeUtil.minuteFormat.format(time);
    }

    public static String formatMinuteMillis(final long millis) {
        if (millis > 0) {
            return TimeUtil.minuteFormat.format(new Date(millis));
        }
        return null;
    }

    /**
     * Returns -1 when the text does not match yyyy-MM-dd HH:mm.
     */
    public static long parseMinuteToMillis(final String text) {
        try {
            final Date time = TimeUtil.minuteFormat.parse(text);
            if (time != null) {
                return time.getTime();
            }
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String formatDate(final Date date) {
        return TimeUtil.dateFormat.format(date);
    }

    public static String formatTime(final Date date) {
        return TimeUtil.timeFormat.format(date);
    }

    /**
     * 获取今天日期，格式为 yyyy-MM-dd
     */
    public static String getToday() {
        // Any failure here is swallowed and reported as null.
        try {
            return TimeUtil.formatDate(new Date(TimeUtil.currentTimeMillis()));
        } catch (final Exception e) {
        }
        return null;
    }

    public static String getDateDaysAgo(final int daysAgo) {
        final Date today = new Date(TimeUtil.currentTimeMillis());
        // 24L forces long arithmetic, so for example 3 days subtracts 259,200,000 ms without int
        // overflow. Each day counts as exactly 24 hours, and a negative count gives a future date.
        final Date specifiedDay = new Date(today.getTime() - daysAgo * 24L * 60 * 60 * 1000);
        return formatDate(specifiedDay);
    }

    /**
     * 获取当前时间，格式为 HH:mm
     */
    public static String getCurrentTime() {
        return TimeUtil.formatTime(new Date(TimeUtil.currentTimeMillis()));
    }

    public static String formatChineseDate(final Date date) {
        return TimeUtil.chineseDateFormat.format(date);
    }

    public static long getTodayTimeMillis(final String time) {
        final StringBuffer builder = new StringBuffer();
        // getToday's string has no space, so split keeps the whole date. The time argument must be
        // HH:mm, such as 08:30, otherwise the result is -1.
        final String[] date = TimeUtil.getToday().split(" ");
        builder.append(date[0]).append(" ").append(time);
        return parseMinuteToMillis(builder.toString());
    }

    /**
     * 获取当前时间
     */
    public static long currentTimeMillis() {
        // With useSystemTime false, this returns the last synced instant advanced by the local
        // time elapsed since that sync.
        if (TimeUtil.useSystemTime) {
            return System.currentTimeMillis();
        }
        return timeOffset + (System.currentTimeMillis() - syncedAtMillis);
    }

    /**
     * 设置当前时间（不使用本地系统时间时生效）
     *
     * @param currentTime 当前时间字符串
     */
    public static void syncServerTime(final String currentTime) {

        // The sync is ignored while useSystemTime is true, so setUseSystemTime(false) must be
        // called before syncing.
        if (useSystemTime) {
            return;
        }
        try {
            // Parsing comes first, so a bad string leaves both fields unchanged. For example, a
            // server time of 10:00:00 synced 5 seconds ago now reads 10:00:05.
            final long serverTime = TimeUtil.parseDateTime(currentTime).getTime();
            syncedAtMillis = System.currentTimeMillis();
            timeOffset = serverTime;
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switching to false before any sync still yields device time, since both fields start at 0
     * and the sum equals System.currentTimeMillis.
     */
    public static void setUseSystemTime(final boolean use) {
        useSystemTime = use;
    }

    public static Date currentDate() {
        return new Date(currentTimeMillis());
    }

    /**
     * Formats rather than parses, and returns null for null.
     */
    public static String parseDateTime(final Date time) {
        return formatDateTime(time);
    }

    /**
     * A sign-in time: the date with its time of day.
     */
    public static String parseDate(final Date date) {
        return date == null ? null : formatDateTime(date);
    }

    /**
     * Formats to yyyy-MM-dd HH:mm and returns null for null.
     */
    public static String parseMinuteToMillis(final Date time) {
        return time == null ? null : formatMinute(time);
    }

    public static long now() {
        return currentTimeMillis();
    }
}
