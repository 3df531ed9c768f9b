package coroutines;

import kotlinx.coroutines.CoroutineScope;

/**
 * A CoroutineScope under the name the device-status files type their scope fields with.
 */
public interface Scope extends CoroutineScope {
}
