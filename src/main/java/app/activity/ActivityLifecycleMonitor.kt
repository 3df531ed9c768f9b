package app.activity

import android.app.Activity
import androidx.lifecycle.Lifecycle
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Follows the app's activities through their lifecycle; the application registers it for the
 * callbacks of every activity.
 */
class ActivityLifecycleMonitor : Application.ActivityLifecycleCallbacks {

    private val current = MutableStateFlow<Activity?>(null)

    /** The activity in front (resumed), or null while there is none. */
    val activityState: StateFlow<Activity?> = current

    val activityCreated = MutableSharedFlow<Activity>(extraBufferCapacity = 16)

    val activityStarted = MutableSharedFlow<Activity>(extraBufferCapacity = 16)

    /** Each activity as it comes to the front. */
    val foregroundActivity: Flow<Activity> = current.filterNotNull()

    /** Results that activities get back, for those who started them. */
    val activityResults = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 16)

    /** Each activity's resume and pause, with its class. */
    val lifecycleEvents = MutableSharedFlow<ActivityLifecycleKey>(extraBufferCapacity = 16)

    /** Hands an activity's result on to whoever waits for it. */
    fun setResult(result: ActivityResult) {
        activityResults.tryEmit(result)
    }

    /** The activity in front, waiting until there is one. */
    suspend fun getActivity(): Activity = current.filterNotNull().first()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityCreated.tryEmit(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        activityStarted.tryEmit(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        current.value = activity
        lifecycleEvents.tryEmit(ActivityLifecycleKey(activity.javaClass, Lifecycle.Event.ON_RESUME))
    }

    override fun onActivityPaused(activity: Activity) {
        current.compareAndSet(activity, null)
        lifecycleEvents.tryEmit(ActivityLifecycleKey(activity.javaClass, Lifecycle.Event.ON_PAUSE))
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
