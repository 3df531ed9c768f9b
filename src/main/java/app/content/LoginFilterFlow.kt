/*
 * Passes on only cancelled results of the external login request that carry a marker extra.
 * Collecting subscribes upstream with a filtering collector whose emit checks the codes, then the
 * data intent, then its extras, returning at the first mismatch.
 */
package app.content

import android.app.Activity
import app.activity.ActivityResult
import app.login.ExternalLoginCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoginFilterFlow(
    private val upstream: Flow<ActivityResult>
) : Flow<ActivityResult> {
    override suspend fun collect(collector: FlowCollector<ActivityResult>) {
        upstream.collect(LoginFilterCollector(collector))
    }

    class LoginFilterCollector(
        private val downstream: FlowCollector<ActivityResult>
    ) : FlowCollector<ActivityResult> {
        // Passes on only results with request code 30 and result code 0
        // whose data extras contain the "LoginActivity" key.
        override suspend fun emit(value: ActivityResult) {
            var result = value
            if (result.requestCode != ExternalLoginCoroutine.LOGIN_REQUEST_CODE || result.resultCode != Activity.RESULT_CANCELED) {
                return
            }
            // Without a data intent there are no extras to inspect, so the result is dropped.
            var data = result.data ?: return
            if (data.extras?.containsKey("LoginActivity") != true) {
                return
            }
            downstream.emit(result)
        }
    }
}
