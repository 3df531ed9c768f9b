package app.javascript

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** A page's answer to a script the app ran in it: [callbackId] names the call, [result] its value. */
class JavaScriptCallbackPayload(@JvmField val callbackId: String?, @JvmField val result: String?)

/** Hands each callback a page sends to the collectors of [payloads]. */
class JavaScriptCallbacks {
    private val sent = MutableSharedFlow<JavaScriptCallbackPayload>(extraBufferCapacity = 16)

    val payloads: SharedFlow<JavaScriptCallbackPayload> get() = sent

    fun dispatch(payload: JavaScriptCallbackPayload) {
        sent.tryEmit(payload)
    }
}
