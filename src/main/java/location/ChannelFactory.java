package location;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.graphics.BitmapFactory;

public final class ChannelFactory {
  /**
   * Always uses the same channel id, so repeated calls describe one channel; str is only its
   * user-visible name.
   */
  public static NotificationChannel createDefaultChannel(String str) {
    return new NotificationChannel("com.google.android.gms.availability", str, 4);
  }

  public static NotificationChannel createChannel(String str, CharSequence charSequence, int importance) {
    return new NotificationChannel(str, charSequence, importance);
  }

  public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean z) {
    builder.setRequiresStorageNotLow(z);
  }

  public static void clearConfig(BitmapFactory.Options options) {
    options.outConfig = null;
  }
}
