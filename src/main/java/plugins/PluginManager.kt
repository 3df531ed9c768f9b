package plugins

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The results that native plugins give back to the app, as they come. */
@Suppress("UNUSED_PARAMETER")
class PluginManager(scope: CoroutineScope) {

    private val results = MutableSharedFlow<PluginResult>(extraBufferCapacity = 16)

    val pluginResults: SharedFlow<PluginResult> = results

    fun post(result: PluginResult) {
        results.tryEmit(result)
    }
}

/** A plugin's result: the link it gives the app to show, if any. */
data class PluginResult(val url: String?)
