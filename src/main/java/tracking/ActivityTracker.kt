package tracking

import android.app.Activity
import android.graphics.Color
import app.activity.ActivityLifecycleMonitor
import timber.log.Timber

/** Follows the app's activities as the lifecycle monitor reports them. */
class ActivityTracker(private val activityLifecycleMonitor: ActivityLifecycleMonitor) {

    fun onActivityCreated(activity: Activity) {
        Timber.d("Created %s; in front: %s", activity.javaClass.simpleName, activityLifecycleMonitor.activityState.value)
    }

    companion object {
        /** Every activity of the app has a black status bar. */
        fun applyWindowStyle(activity: Activity) {
            activity.window.statusBarColor = Color.BLACK
        }
    }
}
