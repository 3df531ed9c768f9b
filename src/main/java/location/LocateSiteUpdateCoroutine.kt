/*
 * Turns a stream of locate-site responses into dialogs. Null responses are dropped, and
 * MessageFilterFlow passes on only those whose data has a "message" key.
 * LocateSiteResponseReference then builds and shows one dialog per remaining response on the main
 * dispatcher. The class is itself a function of scope and continuation, so it can be passed as a
 * coroutine block, and invoke forwards to invokeSuspend.
 */
package location

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import sitecontent.LocateSiteApiResponse

class LocateSiteUpdateCoroutine(
    private val responseFlow: Flow<LocateSiteApiResponse?>,
    private val dialogHandler: SiteLocator
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** The form Java launches: the trailing continuation is the one the coroutine gets. */
    constructor(
        responseFlow: Flow<LocateSiteApiResponse?>,
        dialogHandler: SiteLocator,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : this(responseFlow, dialogHandler)

    /** Runs as the block of `launch`: collects the responses until the scope ends. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (::invokeSuspend as Function1<Continuation<Unit>, Any?>).invoke(continuation)

    /**
     * Nulls are removed before the message check, so MessageFilterCollector never sees a null
     * response. Collection lasts as long as responseFlow keeps emitting.
     */
    suspend fun invokeSuspend() {
        MessageFilterFlow(responseFlow.filterNotNull(), dialogHandler).collect(
            LocateSiteResponseReference(
                dialogHandler
            )
        )
    }

    private class MessageFilterFlow(
        private val upstream: Flow<LocateSiteApiResponse>,
        private val dialogHandler: SiteLocator
    ) : Flow<LocateSiteApiResponse> {

        override suspend fun collect(collector: FlowCollector<LocateSiteApiResponse>) {
            upstream.collect(
                MessageFilterCollector(
                    collector,
                    dialogHandler
                )
            )
        }

        class MessageFilterCollector(
            private val downstream: FlowCollector<LocateSiteApiResponse>,
            private val dialogHandler: SiteLocator
        ) : FlowCollector<LocateSiteApiResponse> {
            /**
             * Responses without the key are dropped without a trace. Because this emit waits for
             * the downstream emit, the upstream is held back until the dialog for the previous
             * response is shown.
             */
            override suspend fun emit(value: LocateSiteApiResponse) {
                // Only responses that carry a message lead to a dialog
                if (value.data.containsKey("message")) {
                    downstream.emit(value)
                }
            }
        }
    }

    private class LocateSiteResponseReference(private val dialogHandler: SiteLocator) :
        FlowCollector<LocateSiteApiResponse> {

        override suspend fun emit(value: LocateSiteApiResponse) {
            // The dialog must be built and shown on the main thread. emit suspends until that is
            // done, so responses are handled one at a time, in order. Each new dialog dismisses
            // the one before it.
            withContext(Dispatchers.Main) {
                LocateSiteDialogCoroutine(dialogHandler, value).run().show()
            }
        }
    }
}
