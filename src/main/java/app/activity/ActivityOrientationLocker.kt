/*
 * Collects each created activity from the lifecycle monitor on the given scope and runs
 * OrientationLockCoroutine on it, for AppCompat activities only.
 */
package app.activity

import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Locks each activity the app creates to portrait on phones (see [OrientationLockCoroutine]).
 */
class ActivityOrientationLocker(lifecycleMonitor: ActivityLifecycleMonitor, scope: CoroutineScope) {

    init {
        scope.launch {
            // Each lock runs inside the collector, so the next created activity is not handled
            // until this call returns or resumes.
            lifecycleMonitor.activityCreated.filterIsInstance<AppCompatActivity>().collect { activity ->
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    OrientationLockCoroutine(2, null).invoke(activity, continuation)
                }
            }
        }
    }
}
