package binder

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Binders feed views from flows and LiveData with these: each call launches one coroutine in the
 * binder's scope that hands every value to the action, until the scope is cancelled.
 */
object FlowBindings {
    /** Runs action for every value of flow, one value after another. */
    @JvmStatic
    fun <T> collectFlow(flow: Flow<T>, scope: CoroutineScope, action: suspend (T) -> Unit): Job =
        scope.launch { flow.collect { action(it) } }

    @JvmStatic
    fun <T> collectFlow(liveData: LiveData<T>, scope: CoroutineScope, action: suspend (T) -> Unit): Job =
        collectFlow(liveData.asFlow(), scope, action)

    /** The same for a state: the current value first, then each change. */
    @JvmStatic
    fun <T> collectState(flow: Flow<T>, scope: CoroutineScope, action: suspend (T) -> Unit): Job =
        collectFlow(flow, scope, action)

    @JvmStatic
    fun <T> collectState(liveData: LiveData<T>, scope: CoroutineScope, action: suspend (T) -> Unit): Job =
        collectFlow(liveData, scope, action)

    /** Like collectFlow, but a new value cancels the action still running for the last one. */
    @JvmStatic
    fun <T> collectLatest(flow: Flow<T>, scope: CoroutineScope, action: suspend (T) -> Unit): Job =
        scope.launch { flow.collectLatest(action) }

    @JvmStatic
    fun <T> collectLatest(liveData: LiveData<T>, scope: CoroutineScope, action: suspend (T) -> Unit): Job =
        collectLatest(liveData.asFlow(), scope, action)

    /** Runs action for every value of a view model's flow or LiveData. */
    @JvmStatic
    fun <T> collectValues(flow: Flow<T>, scope: CoroutineScope, action: suspend (T) -> Unit): Job =
        collectFlow(flow, scope, action)

    @JvmStatic
    fun <T> collectValues(liveData: LiveData<T>, scope: CoroutineScope, action: suspend (T) -> Unit): Job =
        collectFlow(liveData, scope, action)
}
