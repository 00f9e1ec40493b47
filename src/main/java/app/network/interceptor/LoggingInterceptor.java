package app.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs each request and response through the given logger, at the detail that setLevel chooses.
 * The work is handed on to OkHttp's HttpLoggingInterceptor.
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level { NONE, BASIC, HEADERS, BODY }

    public final HttpLoggingInterceptor delegate;

    public LoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
        delegate = new HttpLoggingInterceptor(logger);
    }

    public void setLevel(Level level) {
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
