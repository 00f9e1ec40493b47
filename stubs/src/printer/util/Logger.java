/*
 * Stand-in for the thermal printer SDK's logger (printer.util.Logger): writes to the Android log
 * while enabled.
 */
package printer.util;

import android.util.Log;

public class Logger {
    /** The SDK's default setting: logging on. */
    public static boolean config = true;
    public static boolean enabled;

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void info(String tag, String message) {
        if (enabled) Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        if (enabled) Log.e(tag, message);
    }
}
