/*
 * Registers one notification channel when the wrapper is constructed and builds auto-cancelling
 * notifications for that same channel. The system NotificationManager is fetched lazily and cached
 * in a public field.
 */
package app.util2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

public class NotificationHelper extends ContextWrapper {
    public NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        super(context);
        // The channel is registered during construction so that buildNotification can be used at
        // once. Registering the same ID again on a later construction does not add a second
        // channel.
        this.createChannel();
    }

    public void createChannel() {
        String channelId = "com.baidu.baidulocationdemo";
        String channelName = "ANDROID CHANNEL";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        getNotificationManager().createNotificationChannel(channel);
    }

    public final NotificationManager getNotificationManager() {
        // The manager is looked up on first use and then cached. The constructor reaches this
        // method through createChannel, so the field is filled once construction finishes.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return this.notificationManager;
    }

    //You will call this method to create the notification
    public Notification.Builder buildNotification(String title, String message) {
        // This channel ID must be the same string as the one registered in createChannel, so that
        // notifications land on that channel.
        return new Notification.Builder(getApplicationContext(), "com.baidu.baidulocationdemo")
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);
    }

}
