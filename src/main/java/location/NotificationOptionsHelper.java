/*
 * Two static one-line setters: one turns on a channel's badge, and the other clears the preferred
 * color space of decode options.
 */
package location;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;

public final class NotificationOptionsHelper {
  public static void enableBadge(NotificationChannel notificationChannel) {
    notificationChannel.setShowBadge(true);
  }

  public static void clearColorSpace(BitmapFactory.Options options) {
    options.inPreferredColorSpace = null;
  }
}
