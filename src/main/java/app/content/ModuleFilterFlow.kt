/*
 * Keeps only lifecycle keys whose activity class is exactly ModuleActivity, by wrapping the
 * downstream collector in a filtering collector that the upstream flow calls once per key.
 */
package app.content

import app.activity.ActivityLifecycleKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import welbemex.kurogo.activity.ModuleActivity

internal class ModuleFilterFlow(
    private val upstream: Flow<ActivityLifecycleKey>
) : Flow<ActivityLifecycleKey> {
    override suspend fun collect(collector: FlowCollector<ActivityLifecycleKey>) {
        upstream.collect(
            collector = ModuleFilterCollector(downstream = collector)
        )
    }

    class ModuleFilterCollector(
        private val downstream: FlowCollector<ActivityLifecycleKey>
    ) : FlowCollector<ActivityLifecycleKey> {
        override suspend fun emit(value: ActivityLifecycleKey) {
            // This compares class objects rather than using an instance check, so keys for
            // subclasses of ModuleActivity are dropped.
            if (value.activityClass == ModuleActivity::class.java) {
                downstream.emit(value)
            }
        }
    }
}
