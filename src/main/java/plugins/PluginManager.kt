package plugins

import android.app.Activity
import android.content.Intent
import app.activity.ActivityResult
import app.activity.PluginActivity
import com.welbemex.beacon.ProximityPluginService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Starts the plugin that each native content request names, in [scope], and gives back the results that
 * native plugins give the app, as they come.
 */
class PluginManager(private val scope: CoroutineScope) {

    private val results = MutableSharedFlow<PluginResult>(extraBufferCapacity = 16)

    val pluginResults: SharedFlow<PluginResult> = results

    fun post(result: PluginResult) {
        results.tryEmit(result)
    }

    /**
     * Starts, from the activity in front, the plugin of each of [requests]: the first path segment of its
     * link names it (`kgo://plugin/NAME`, or a site link of `_kgourl_type` "plugin"). "proximity" is the
     * proximity plug-in's service; any other is a screen, [PluginActivity], started for its result. Its
     * result [RESULT_URL] among [activityResults] gives its `url` extra back as a result.
     */
    fun start(requests: Flow<NativeContentRequest>, activity: suspend () -> Activity, activityResults: Flow<ActivityResult>) {
        requests.onEach { request ->
            val uri = request.payload.uri
            val front = activity()
            if (uri.pathSegments.firstOrNull() == PROXIMITY) {
                front.startService(Intent(front, ProximityPluginService::class.java))
            } else {
                val intent = Intent(front, PluginActivity::class.java).putExtra(PluginActivity.ORIGINAL_KGOURL_INTENT_KEY, uri.toString())
                front.startActivityForResult(intent, REQUEST_CODE)
            }
        }.launchIn(scope)
        activityResults.filter { it.requestCode == REQUEST_CODE && it.resultCode == RESULT_URL }
            .onEach { post(PluginResult(it.data?.getStringExtra("url"))) }
            .launchIn(scope)
    }

    companion object {
        /** The name of the proximity plug-in in a plugin link. */
        const val PROXIMITY = "proximity"

        /** The request code [PluginActivity] is started with. */
        const val REQUEST_CODE = 4111

        /** The result code of [PluginActivity] that carries the chosen link in its `url` extra. */
        const val RESULT_URL = 111
    }
}

/** A plugin's result: the link it gives the app to show, if any. */
data class PluginResult(val url: String?)
