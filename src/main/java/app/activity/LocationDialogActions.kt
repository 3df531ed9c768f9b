/*
 * Holds the confirm action of the location dialog. It gets the current activity, starts the
 * location settings screen for a result, and completes the dialog's deferred once a result with
 * the matching request code comes back.
 */
package app.activity

import android.content.Intent
import android.provider.Settings
import app.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

/** What the buttons of the enable-location dialog start. */
class LocationDialogActions {

    /**
     * Confirm: opens the system location settings and, when the user comes back from them, lets
     * the waiting request go on.
     */
    class ConfirmCoroutine(
        private val requester: EnableLocationServiceRequester,
        private val answer: CompletableDeferred<Unit>,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

        @Suppress("UNCHECKED_CAST")
        override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
            (this::run as Function2<CoroutineScope, Continuation<Unit>, Any?>).invoke(scope, continuation)

        private suspend fun run(scope: CoroutineScope) {
            requester.dialog = null
            @Suppress("UNCHECKED_CAST")
            val activity = (requester.getActivity as suspend () -> android.app.Activity).invoke()
            val requestCode = activity.resources.getInteger(R.integer.location_service_settings_request_code)
            // Started undispatched, so the collector is subscribed to activityResult before the
            // settings screen is launched; a result emitted before subscribing could otherwise be
            // missed.
            val back = scope.async(start = CoroutineStart.UNDISPATCHED) {
                requester.activityResult.first { it.requestCode == requestCode }
            }
            activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
            back.await()
            // Completing the deferred resumes requestEnableLocationServiceInSettings at its last
            // step.
            answer.complete(Unit)
        }
    }
}
