/*
 * Converts dp to pixels by multiplying by the system display density, e.g. 8 dp at density 2.0
 * gives 16.0 px.
 */
package app.parking.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtil {
    /**
     * dp转 px
     */
    public static float dpToPx(int dp){
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = metrics.density;
        float px = dp * density;
        return px;
    }
}
