package app.parking.pos.common.util;

import java.util.Date;

import app.util2.TimeUtil;

/**
 * Dates on the server's clock, formatted by TimeUtil.
 */
public class DateUtils {

    public static Date now() {
        return new Date(TimeUtil.currentTimeMillis());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String format(Date date) {
        return TimeUtil.formatDateTime(date);
    }
}
