/*
 * Provides a Handler bound to the main thread and a Looper from a background HandlerThread. The
 * class's static initializer starts that thread, so the first use of any member of this class
 * starts it.
 */
package app.util2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executors;

/**
 * 多线程工具类.
 */

public class ThreadUtils {
    public static Looper workLooper = null;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    static {
        Executors.newCachedThreadPool();
        HandlerThread mGetPicWorkThread = new HandlerThread("workThread");
        mGetPicWorkThread.start();
        workLooper = mGetPicWorkThread.getLooper();
        new Handler(workLooper);

    }
    public static Handler getMainHandler() {
        return mainHandler;
    }

}
