package app.login

import app.activity.ActivityResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The results of the login activity ([ExternalLoginCoroutine.LOGIN_REQUEST_CODE]) among the UI
 * events of [upstream]; every other event is dropped.
 */
class ActivityResultFilterFlow(private val upstream: Flow<Any?>) : Flow<ActivityResult> {
    override suspend fun collect(collector: FlowCollector<ActivityResult>) {
        upstream.collect { value ->
            if (value is ActivityResult && value.requestCode == ExternalLoginCoroutine.LOGIN_REQUEST_CODE) {
                collector.emit(value)
            }
        }
    }
}
