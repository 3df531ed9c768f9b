/*
 * Answers a page's location request asynchronously. canHandle checks the app-scheme URL and its
 * callback. handle launches a coroutine in scope and returns Handled at once. The coroutine waits
 * for the first location update, turns it or any failure into a JSON object, and runs the callback
 * with it in the requesting page on the main thread. The other bridge handlers share HOST and
 * CALLBACK_PARAMETER.
 */
package bridge

import android.app.Activity
import app.content.ContentRequest
import app.contentresult.ContentRequestResult
import app.requesthandler.ContentRequestHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.LocationRequestConfig
import location.LocationSource
import location.LocationUpdate
import org.json.JSONObject

/**
 * Answers a page's location request: an app-scheme link `kgo://bridge/location?callback=NAME`.
 * The first update of [locationSource] goes back to the page that asked (the web view showing the
 * request's source URL) as `NAME({"latitude":…,"longitude":…,"accuracy":…,"timestamp":…})`, or as
 * `NAME({"error":"ResolutionException"})` (the exception's class name) when no location comes.
 */
class LocationBridgeHandler(
    private val scope: CoroutineScope,
    private val locationSource: LocationSource,
    private val getActivity: suspend () -> Activity
) : ContentRequestHandler {

    override fun canHandle(contentRequest: ContentRequest): Boolean {
        val kgoUrl = contentRequest.kgoUrl
        val uri = kgoUrl.toAndroidUri()
        // The URI must not be opaque, because Android's getQueryParameter throws on an opaque URI.
        return kgoUrl.isKgoScheme() && !uri.isOpaque && uri.host == HOST && kgoUrl.getName() == NAME &&
            uri.getQueryParameter(CALLBACK_PARAMETER)?.matches(CALLBACK_NAME) == true
    }

    override fun handle(contentRequest: ContentRequest): ContentRequestResult {
        // canHandle has already matched the callback against CALLBACK_NAME, so this check fails
        // only if handle is called without canHandle.
        val callback = checkNotNull(contentRequest.kgoUrl.toAndroidUri().getQueryParameter(CALLBACK_PARAMETER))
        val pageUrl = contentRequest.source.url
        scope.launch {
            val answer = try {
                // first() takes one update and then stops collecting, so each request yields
                // exactly one answer.
                when (val update = locationSource.observeLocation(LocationRequestConfig()).first()) {
                    is LocationUpdate.Success -> JSONObject()
                        .put("latitude", update.location.latitude)
                        .put("longitude", update.location.longitude)
                        .put("accuracy", update.location.accuracy.toDouble())
                        .put("timestamp", update.location.time)
                    is LocationUpdate.Failure -> failure(update.exception)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that cancelling scope ends the coroutine instead of
                // sending an error answer.
                throw e
            } catch (e: Exception) {
                // Any other exception becomes an answer too. For example, if the flow ends with no
                // update, first() throws and the answer is {"error":"NoSuchElementException"}.
                failure(e)
            }
            val activity = getActivity()
            // WebView calls must run on the main thread. With callback cb, a success gives
            // cb({"latitude":…,"longitude":…,"accuracy":…,"timestamp":…}).
            withContext(Dispatchers.Main) { evaluateInPage(activity, pageUrl, "$callback($answer)") }
        }
        return ContentRequestResult.Handled
    }

    private fun failure(exception: Exception) = JSONObject().put("error", exception.javaClass.simpleName)

    companion object {
        const val HOST = "bridge"
        const val NAME = "location"

        /** The query parameter naming the page's function that receives the answer. */
        const val CALLBACK_PARAMETER = "callback"
    }
}
