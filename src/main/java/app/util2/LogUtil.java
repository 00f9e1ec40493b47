/*
 * Static wrappers over the Logger library. The parking methods log under the fixed tag ParkingPos
 * at info, warning, debug or error level, while the tagged variants take the caller's own tag.
 * info and error just forward to the parking methods.
 */
package app.util2;

import com.orhanobut.logger.Logger;

public class LogUtil {
    public static void logParkingInfo(String info) {
        Logger.t("ParkingPos").i(info);
    }

    public static void logTagged(String tag, String message) {
        Logger.t(tag).d(message, new Object[0]);
    }

    public static void logParkingWarning(String warning) {
        Logger.t("ParkingPos").w(warning);
    }

    public static void logParkingDebug(String str) {
        Logger.t("ParkingPos").d(str, new Object[0]);
    }

    public static void logTaggedJson(String tag, String json) {
        Logger.t(tag).json(json);
    }

    public static void logParkingError(String error) {
        Logger.t("ParkingPos").e(error);
    }

    public static void info(String info) {
        logParkingInfo(info);
    }

    public static void error(String error) {
        logParkingError(error);
    }
}
