package com.welbemex.beacon.framework

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * A block that Java code hands to launch: a (CoroutineScope, Continuation) function that runs
 * the suspend [run].
 */
abstract class LaunchBlock : (CoroutineScope, Continuation<Unit>) -> Any? {

    protected abstract suspend fun run()

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { run() }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }
}
