/*
 * Returns the default display's DisplayMetrics, or cachedMetrics when that is non-null. Otherwise
 * it queries the WindowManager from the given context and logs width, height, densityDpi and
 * density through Logger, which prints only while Logger.enabled is set.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

@SuppressWarnings("deprecation")
public final class ScreenUtil {

	/**
	 * When non-null, it is returned without querying the display or logging.
	 */
	public static DisplayMetrics cachedMetrics;

	public static DisplayMetrics getDisplayMetrics(Context context) {
		if (cachedMetrics != null) {
			return cachedMetrics;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metrics);
		Logger.logVerboseNoTag(
			new StringBuilder()
				.append("screen")
				.append(" width=")
				.append(metrics.widthPixels)
				.append("px, ")
				.append("screen")
				.append(" height=")
				.append(metrics.heightPixels)
				.append("px, ")
				.append("densityDpi=")
				.append(metrics.densityDpi)
				.append(", density=")
				.append(metrics.density)
				.toString()
		);
		return metrics;
	}

}
