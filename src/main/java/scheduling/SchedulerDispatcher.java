package scheduling;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The shared pool dispatcher (Dispatchers.Default) under the name PlayServicesStatusPrompter reads.
 */
public final class SchedulerDispatcher {
    public final CoroutineDispatcher dispatcher;

    public SchedulerDispatcher(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
