package app.log;

import android.util.Log;

/**
 * Logs through {@link #delegate}, or through Android's Log when it is not set.
 */
public class Logger {

	/**
	 * The delegate. default is Android's Log.
	 */
	public static LogSink delegate;

	public static void debug(String tag, String msg) {
		if (delegate == null) {
			Log.d(tag, msg);
		} else {
			delegate.debug(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (delegate == null) {
			Log.e(tag, msg);
		} else {
			delegate.error(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (delegate == null) {
			Log.i(tag, msg);
		} else {
			delegate.info(tag, msg);
		}
	}

	public static void verbose(String tag, String msg) {
		if (delegate == null) {
			Log.v(tag, msg);
		} else {
			delegate.verbose(tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (delegate == null) {
			Log.w(tag, msg);
		} else {
			delegate.warn(tag, msg);
		}
	}

}
