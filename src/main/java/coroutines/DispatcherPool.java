package coroutines;

import kotlinx.coroutines.Dispatchers;
import scheduling.SchedulerDispatcher;

/**
 * Dispatchers.Default under the name PlayServicesStatusPrompter reads.
 */
public final class DispatcherPool {
    public static final SchedulerDispatcher defaultDispatcher = new SchedulerDispatcher(Dispatchers.getDefault());

    private DispatcherPool() {
    }
}
