/*
 * Writes info-level log lines only while the static PrinterWrapper.debugEnabled flag is true.
 */
package app.printer2;

import android.util.Log;

public class PrinterLog {
    public static void log(String tag, String m) {
        if (PrinterWrapper.debugEnabled)
            Log.i(tag, m);
    }
}
