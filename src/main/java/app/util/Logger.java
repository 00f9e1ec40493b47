/*
 * Static logging helpers that write through android.util.Log only while enabled is true, which it
 * is not by default. Each tag is tagPrefix, joined to the given tag with a dash when that tag is
 * non-blank. Each logged message gets up to two indented caller frames appended.
 */
package app.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger {
	public static boolean enabled = false;
	public static String tagPrefix = "applog";

	public static void logFrom(Object whichClass, String message) {
		// The tag is the simple name of the object's runtime class, so an anonymous class yields
		// an empty tag.
		String tag = whichClass.getClass().getSimpleName();
		logVerbose(tag, message);
	}

	public static void logVerbose(String tag, String message) {
		if (enabled) {
			// Tag "Pay" gives "applog-Pay"; the empty tag passed by the NoTag variants gives plain
			// "applog".
			Log.v(
					tagPrefix + ((tag != null && tag.trim().length() != 0) ? "-" : "") + tag,
					message + callerTrace()
			);
		}
	}

	public static void logVerboseNoTag(String message) {logVerbose("", message);}
	public static void logWarnNoTag(String message) {logWarn("", message);}

	public static void logDebugNoTag(String message) {
		logDebug("", message);
	}
	public static void logDebug(String tag, String message) {
		if (enabled) {
			Log.d(
				tagPrefix + ((tag != null && tag.trim().length() != 0) ? "-" : "") + tag,
				message + callerTrace()
			);
		}
	}
	public static void logWarn(String tag, String message) {
		if (enabled) {
			Log.w(
					tagPrefix + ((tag != null && tag.trim().length() != 0) ? "-" : "") + tag,
					message + callerTrace()
			);
		}
	}

	public static String stackTraceToString(Throwable throwable) {
		StringWriter sw = null;
		PrintWriter pw = null;
		String trace = "";
		try{
			sw = new StringWriter();
			pw = new PrintWriter(sw);
			throwable.printStackTrace(pw);
			String str = sw.toString();
			// Caps the text at 0x1FFFF (131071) chars: a longer trace keeps its first 0x1FFE7
			// (131047) chars plus the 24-char marker, exactly 131071 in total.
			if (str.length() > 0x1FFFF)
				str = str.substring(0, 0x1FFE7) + " [stack trace too large]";
			trace = str;
		}finally{
			if(pw!=null){
				pw.close();
			}
		}
		return trace ;
	}

	public static void logThrowable(Throwable throwable) {
		Logger.logWarnNoTag(stackTraceToString(throwable));
	}

	public static String callerTrace() {
		try {
			StackTraceElement[] traces = Thread.currentThread().getStackTrace();
			int callerIndex = callerIndex(traces);
			int traceDeepth = 2;
			// Clamps the depth so the loop cannot start past the array end; with 6 frames and
			// callerIndex 5, depth becomes 0 and the trace is empty.
			if (traceDeepth + callerIndex > traces.length) {
				traceDeepth = traces.length - callerIndex - 1;
			}
			StringBuilder sb = new StringBuilder();
			String indent = "    ";
			// outermost frame first, each following frame indented one step deeper
			for (; traceDeepth > 0; traceDeepth--) {
				// Depth counts down, so the frame farther from Logger prints first; with 6 frames
				// and callerIndex 4, index 6 fails the bound check and only frame 5 prints.
				int index = callerIndex + traceDeepth;
				if (index < traces.length) {
					sb.append("\n");
					sb.append(indent);
					sb.append(simpleClassName(traces[index].getClassName()));
					sb.append(".");
					sb.append(traces[index].getMethodName());
					sb.append(" ");
					sb.append("(");
					sb.append(traces[index].getFileName());
					sb.append(":");
					sb.append(traces[index].getLineNumber());
					sb.append(")");
					indent += "    ";
				}
			}
			return sb.toString();
		} catch (Exception e) {
			// If reading the stack fails, the failure is logged and the message gets no trace.
			Log.w(tagPrefix, e);
		}
		return "";
	}

	/**
	 * Scans from index 3 for the first frame outside Logger and returns the index just before it,
	 * so callerTrace prints the frames that follow; returns -1 when none is found.
	 */
	public static int callerIndex(StackTraceElement[] traces) {
		int i = 3;
		for (; i < traces.length; i++) {
			if (!traces[i].getClassName().equals(Logger.class.getName())) {
				return i - 1;
			}
		}
		return -1;
	}

	/**
	 * Keeps the text after the last dot: "a.b.Foo" gives "Foo", a name without dots comes back
	 * whole, and "a.Outer$In" keeps "Outer$In".
	 */
	public static String simpleClassName(String className) {
		return className.substring(className.lastIndexOf(".") + 1);
	}

}
