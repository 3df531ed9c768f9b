/*
 * Immutable map key that pairs an activity class with a lifecycle event, so two keys match only
 * when both parts match.
 */
package app.activity;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import java.util.Objects;

public final class ActivityLifecycleKey {

    public final Class<Activity> activityClass;
    public final Lifecycle.Event lifecycleEvent;

    public ActivityLifecycleKey(Class<Activity> activityClass, Lifecycle.Event lifecycleEvent) {
        this.activityClass = activityClass;
        this.lifecycleEvent = lifecycleEvent;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ActivityLifecycleKey)) {
            return false;
        }

        ActivityLifecycleKey that = (ActivityLifecycleKey) other;
        // The class is compared with Objects.equals, while the event, an enum constant, is
        // compared by identity.
        return Objects.equals(this.activityClass, that.activityClass) &&
                this.lifecycleEvent == that.lifecycleEvent;
    }

    @Override
    public int hashCode() {
        // Computed as the event hash plus 31 times the class hash; equal keys hold the same class
        // and event, so they always get the same hash.
        return lifecycleEvent.hashCode() + activityClass.hashCode() * 31;
    }

    @Override
    public String toString() {
        return "ActivityClassAndLifecycleEvent(" +
                "activityClass=" + activityClass +
                ", lifecycleEvent=" + lifecycleEvent +
                ")";
    }
}
