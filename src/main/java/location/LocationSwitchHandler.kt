package location

import android.app.Activity
import app.content.ContentRequest
import app.dependencies.ActivityProvider
import app.dependencies.ContentShowAdapter
import events.AppEvent
import kotlinx.coroutines.flow.Flow
import sitecontent.LocateSiteApiResponse

/**
 * Starts a [SiteLocator] on the locate-site responses: it prompts with each one on [activity],
 * shows the confirm URL with [show] and hands the cancel URL's event to [onEvent].
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun LocationSwitchHandler(
    responses: Flow<LocateSiteApiResponse?>,
    activity: suspend () -> Activity,
    show: (ContentRequest) -> Unit,
    onEvent: (AppEvent) -> Unit
): SiteLocator {
    val getActivity = activity as (kotlin.coroutines.Continuation<Any?>) -> Any?
    return SiteLocator(
        responses,
        ActivityProvider { getActivity(it as kotlin.coroutines.Continuation<Any?>) },
        ContentShowAdapter { show(it) },
        onEvent
    )
}
