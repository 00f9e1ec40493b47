package app.notify;

import android.app.NotificationManager;
import android.content.Context;

import app.util2.AppContextHolder;

/**
 * The app's status-bar notices. notifyUninit takes down the ones still shown when the signed-in
 * part of the app closes.
 */
public class StatusNotifier {

    public static StatusNotifier instance;

    public static synchronized StatusNotifier getInstance() {
        if (instance == null) {
            instance = new StatusNotifier();
        }
        return instance;
    }

    public void notifyUninit() {
        AppContextHolder holder = AppContextHolder.getInstance();
        if (holder == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) holder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
