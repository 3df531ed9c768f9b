/*
 * Decides on untyped, internal and external web-page links. canHandle accepts external ones
 * outright and accepts the others only when the native handler would take them. handle tries the
 * interceptor first, then the URL handler for external links, then delegates to the native
 * handler, which comes from a provider called on each use.
 */
package webhandlers

import android.content.Context
import api.AppConfig
import app.activity.ActivityLifecycleMonitor
import app.content.ContentRequest
import app.contentresult.ContentIgnoreReason
import app.contentresult.ContentRequestResult
import app.dependencies.ContentRequestInterceptorCallback
import app.requesthandler.ContentRequestHandler
import app.requesthandler.isWebPage
import app.requesthandler.urlType
import content.ContentDownloader
import content.WebContentRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import nativehandlers.NativeContentRequestHandler
import session.StartUrlResolver
import urlhandling.UrlHandler

/**
 * Takes a web page link (`_kgourl_type` none, "internal" or "external"): the [interceptor] sees it
 * first; an external one opens outside the app through [urlHandler], from the activity in front;
 * any other shows in the app ([nativeHandler]), once the app can show it.
 */
@Suppress("UNUSED_PARAMETER")
class WebContentRequestHandler(
    scope: CoroutineScope,
    private val context: Context,
    private val urlHandler: UrlHandler,
    appConfig: AppConfig,
    sessionState: Flow<*>,
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    contentDownloader: ContentDownloader,
    private val nativeHandler: () -> NativeContentRequestHandler,
    private val interceptor: ContentRequestInterceptorCallback?,
    themes: Flow<*>,
    requestPlugin: suspend (WebContentRequest) -> Unit,
    startUrlResolver: StartUrlResolver,
) : ContentRequestHandler {

    /**
     * The type list includes null, so a link with no _kgourl_type counts. The isExternal check
     * comes first, so the native handler is not consulted for external links.
     */
    override fun canHandle(contentRequest: ContentRequest): Boolean =
        contentRequest.isWebPage() && contentRequest.urlType in listOf(null, "internal", "external") &&
            (contentRequest.kgoUrl.isExternal() || nativeHandler().canHandle(contentRequest))

    override fun handle(contentRequest: ContentRequest): ContentRequestResult = when {
        // Comparing with true makes a null interceptor and a false answer both fall through to the
        // next branch.
        interceptor?.intercept(contentRequest) == true -> ContentRequestResult.Handled
        // The resumed activity is preferred as the starting context, with the held context used
        // when none is in front. A false from urlHandler becomes Ignored with NoHandler.
        contentRequest.kgoUrl.isExternal() ->
            if (urlHandler.handle(activityLifecycleMonitor.activityState.value ?: context, contentRequest.kgoUrl)) ContentRequestResult.Handled
            else ContentRequestResult.Ignored(contentRequest, ContentIgnoreReason.NoHandler)
        else -> nativeHandler().handle(contentRequest)
    }
}
