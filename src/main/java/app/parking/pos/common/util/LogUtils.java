/*
 * Writes one tagged log message through LogUtil.logTagged.
 */
package app.parking.pos.common.util;

import app.util2.LogUtil;

public class LogUtils {

    public static void log(String tag, String message) {
        LogUtil.logTagged(tag, message);
    }
}
