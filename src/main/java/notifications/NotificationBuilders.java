/*
 * create returns a NotificationCompat builder for a channel id. On API 26 and up it first creates
 * the channel if the system has none with that id, with an importance derived from the priority by
 * importanceOf. Callers such as NotificationPoster then set the title, text and tap intent on the
 * builder.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Builders for the proximity plug-in's notifications: each one on a channel that is created on
 * first use (API 26+).
 */
public final class NotificationBuilders {
    private NotificationBuilders() {
    }

    /**
     * priority is a NotificationCompat priority (0 = default); the channel gets the matching
     * importance.
     */
    public static NotificationCompat.Builder create(Context context, String channelId, String channelName, int priority, boolean showBadge) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // An existing channel is left as it is, so only the first call for an id sets its
            // name, importance and badge setting. Later calls with other values do not change it.
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importanceOf(priority));
                channel.setShowBadge(showBadge);
                manager.createNotificationChannel(channel);
            }
        }
        // The small icon is the app's icon, or the system sync icon when the application info has
        // none (icon 0).
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_sync)
                .setPriority(priority);
    }

    /**
     * Maps NotificationCompat priorities to channel importance: 1 (HIGH) and above give HIGH, -2
     * (MIN) and below give MIN, -1 gives LOW, and 0 is the only value that gives DEFAULT. For
     * example, MAX (2) gives IMPORTANCE_HIGH.
     */
    static int importanceOf(int priority) {
        if (priority >= NotificationCompat.PRIORITY_HIGH) {
            return NotificationManager.IMPORTANCE_HIGH;
        }
        if (priority <= NotificationCompat.PRIORITY_MIN) {
            return NotificationManager.IMPORTANCE_MIN;
        }
        if (priority == NotificationCompat.PRIORITY_LOW) {
            return NotificationManager.IMPORTANCE_LOW;
        }
        return NotificationManager.IMPORTANCE_DEFAULT;
    }
}
