package location;

import android.app.job.JobInfo;
import android.graphics.BitmapFactory;

public final class JobBitmapHelper {
  public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean z) {
    builder.setRequiresBatteryNotLow(z);
  }

  /**
   * Clears the field the decoder fills with the decoded image's color space.
   */
  public static void clearOutColorSpace(BitmapFactory.Options options) {
    options.outColorSpace = null;
  }
}
