/*
 * Keeps a single holder wrapping the application context rather than the context passed in. Each
 * call to init replaces the holder.
 */
package app.util2;

import android.content.Context;

/**
 * Holds the application context, set once by the application at start.
 */
public final class AppContextHolder {

    public static AppContextHolder instance;

    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new AppContextHolder(context.getApplicationContext());
    }

    /**
     * Returns null until init has been called.
     */
    public static AppContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
