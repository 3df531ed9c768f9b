package location;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.graphics.BitmapFactory;

public final class ChannelFactory {
  /**
   * Always uses the same channel id, so repeated calls describe one channel; name is only its
   * user-visible name.
   */
  public static NotificationChannel createDefaultChannel(String name) {
    return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
  }

  public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }

  public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean required) {
    builder.setRequiresStorageNotLow(required);
  }

  public static void clearConfig(BitmapFactory.Options options) {
    options.outConfig = null;
  }
}
