/*
 * Two static one-line setters: one sets a job builder's battery-not-low requirement, and the other
 * clears the output color space of decode options.
 */
package location;

import android.app.job.JobInfo;
import android.graphics.BitmapFactory;

public final class JobBitmapHelper {
  public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean required) {
    builder.setRequiresBatteryNotLow(required);
  }

  public static void clearOutColorSpace(BitmapFactory.Options options) {
    options.outColorSpace = null;
  }
}
