/*
 * Passes through only the activity results whose request code equals targetId, applying the filter
 * anew on every collection of upstream.
 */
package location

import app.activity.ActivityResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

class ResolutionFilterFlow(
    private val upstream: Flow<ActivityResult>,
    private val targetId: Int
) : Flow<ActivityResult> {

    override suspend fun collect(collector: FlowCollector<ActivityResult>) {

        upstream.filter { event ->
            event.requestCode == targetId
        }.collect(collector)
    }
}
