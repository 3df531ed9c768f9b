package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.GlobalScope;

/**
 * The application-wide scope (GlobalScope's context) under the name the device-status files use.
 */
public final class AppScope implements Scope {
    public static final AppScope INSTANCE = new AppScope();

    private AppScope() {
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return GlobalScope.INSTANCE.getCoroutineContext();
    }
}
