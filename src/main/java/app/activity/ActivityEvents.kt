/*
 * Turns activity resume and pause callbacks into events on one shared flow, which collectors read
 * through the read-only events view; the other lifecycle callbacks do nothing.
 */
package app.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The resume and pause of every activity of the application, as events. It registers itself for
 * the application's activity callbacks when built.
 */
class ActivityEvents(application: Application) : Application.ActivityLifecycleCallbacks {

    sealed class Event(val activity: Activity) {
        class Resumed(activity: Activity) : Event(activity)
        class Paused(activity: Activity) : Event(activity)
    }

    /**
     * There is no replay, so a collector only sees events emitted after it subscribes. The 16-slot
     * buffer lets tryEmit succeed without suspending while slow collectors catch up; once the
     * buffer is full, tryEmit returns false and that event is lost.
     */
    private val mutableEvents = MutableSharedFlow<Event>(extraBufferCapacity = 16)

    val events: SharedFlow<Event> = mutableEvents

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        mutableEvents.tryEmit(Event.Resumed(activity))
    }

    override fun onActivityPaused(activity: Activity) {
        mutableEvents.tryEmit(Event.Paused(activity))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
