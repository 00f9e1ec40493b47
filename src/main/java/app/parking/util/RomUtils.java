package app.parking.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells StatusBarUtil which ROM runs: 1 MIUI, 2 Flyme, 3 any other ROM from Android 6.0 (the
 * standard light status bar flag), 0 otherwise.
 */
public class RomUtils {

    public static int getRomType() {
        if (isMiui()) {
            return 1;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return 2;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 3 : 0;
    }

    public static boolean isMiui() {
        try {
            Object name = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return !TextUtils.isEmpty((String) name);
        } catch (Exception e) {
            return false;
        }
    }
}
