/*
 * Turns each filtered activity result into true when its result code is Activity.RESULT_OK, and
 * into false for any other code.
 */
package location

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class ResolutionMapFlow(
    private val upstream: ResolutionFilterFlow
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {

        upstream.map { result ->
            result.resultCode == Activity.RESULT_OK
        }.collect(collector)

    }
}
