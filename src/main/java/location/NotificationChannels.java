/*
 * Static helpers that build the push channel, look up a fallback channel by id, and wait up to 300
 * units of the given time unit for a process.
 */
package location;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.util.concurrent.TimeUnit;

public final class NotificationChannels {
  public static NotificationChannel createPushChannel() {
    return new NotificationChannel("parse_push", "Push notifications", NotificationManager.IMPORTANCE_DEFAULT);
  }

  public static NotificationChannel getFallbackChannel(NotificationManager notificationManager) {
    // Returns null if no channel with this id has been created.
    return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
  }

  public static void waitForProcess(Process process, TimeUnit timeUnit) throws InterruptedException {
    process.waitFor(300L, timeUnit);
  }
}
