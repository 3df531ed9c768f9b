/*
 * post builds a proximity notification on the channel named by the app's string resources, through
 * NotificationBuilders at default priority with badges on. It attaches a PendingIntent that starts
 * an activity with the given intent and shows the notification under notificationId.
 */
package notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.welbemex.beacon.StringResourceIds;

/**
 * Posts a proximity notification whose tap starts an activity with the given intent.
 */
public final class NotificationPoster {
    private NotificationPoster() {
    }

    public static void post(Context context, Intent intent, int requestCode, int notificationId,
            String title, String message, String ticker, Bitmap largeIcon) {
        // FLAG_UPDATE_CURRENT makes a later post with the same requestCode and an equal intent
        // update the extras of the existing PendingIntent. FLAG_IMMUTABLE exists from API 23 and
        // is required from API 31.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, flags);
        NotificationCompat.Builder builder = NotificationBuilders.create(context,
                context.getString(StringResourceIds.proximity_notification_channel_id),
                context.getString(StringResourceIds.proximity_notification_channel_name),
                NotificationCompat.PRIORITY_DEFAULT, true);
        // BigTextStyle lets the whole message show when the notification is expanded, while the
        // content text alone shows one line. Auto-cancel removes the notification once it is
        // tapped.
        builder.setContentTitle(title)
                .setContentText(message)
                .setTicker(ticker)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        try {
            // Posting again with the same notificationId replaces the earlier notification instead
            // of adding a second one.
            NotificationManagerCompat.from(context).notify(notificationId, builder.build());
        } catch (SecurityException e) {
            // POST_NOTIFICATIONS not granted (API 33+): the notification is not shown.
        }
    }
}
