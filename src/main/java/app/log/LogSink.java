package app.log;

/**
 * The interface used by {@link Logger}.
 */
public interface LogSink {
	public void warn(String tag, String msg);
	
	public void info(String tag, String msg);
	
	public void error(String tag, String msg);
	
	public void verbose(String tag, String msg);
	
	public void debug(String tag, String msg);
	
}
