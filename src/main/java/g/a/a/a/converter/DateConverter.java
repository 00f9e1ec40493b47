/*
 * Converts a Date to epoch milliseconds for database columns, passing null through as null.
 */
package g.a.a.a.converter;

import java.util.Date;

/**
 * 时间转换器
 */
public class DateConverter {
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
