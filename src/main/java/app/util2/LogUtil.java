package app.util2;

import d.i.a.f_2;

/**
 * Methods without a tag argument all log under "ParkingPos", so their entries can be filtered
 * together.
 */
public class LogUtil {
    public static void logParkingInfo(String info) {
        f_2.a("ParkingPos").a(info);
    }

    public static void logTagged(String tag, String message) {
        f_2.a(tag).a(message, new Object[0]);
    }

    public static void logParkingWarning(String warning) {
        f_2.a("ParkingPos").b(warning);
    }

    public static void logParkingDebug(String str) {
        f_2.a("ParkingPos").a(str, new Object[0]);
    }

    public static void logTaggedJson(String tag, String json) {
        f_2.a(tag).b(json);
    }

    public static void logParkingError(String error) {
        f_2.a("ParkingPos").c(error);
    }
}
