/*
 * Stand-in for the print service client library's logger (printer.client.core.util.Logger).
 */
package printer.client.core.util;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
