package ticker

import java.time.Duration
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * The block of a ticking flow: emits Unit after initialDelay, then once every period, until the
 * collector stops.
 *
 * completion is the slot of the decompiled lambda's continuation: callers pass null, and flow
 * runs the block in the collector's coroutine.
 */
class TickerBlock(
    private val initialDelay: Duration,
    private val period: Duration,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        delay(initialDelay.toMillis())
        while (true) {
            collector.emit(Unit)
            delay(period.toMillis())
        }
    }
}
