package app.activity

import kotlinx.coroutines.channels.ProducerScope

/** Sends from listeners, which cannot suspend, into a callbackFlow's channel. */
object ProducerSends {

    /** Offers value to the flow of scope; a full or closed channel drops it. */
    @JvmStatic
    fun <T> send(scope: ProducerScope<T>, value: T) {
        scope.trySend(value)
    }
}
