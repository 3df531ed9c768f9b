package urlhandling

import android.content.Context
import android.content.Intent
import app.activity.ActivityLifecycleMonitor
import app.kgourl.KgoUrl

/** Opens a place (geo:) in the map app, from the activity in front when there is one. */
@Suppress("UNUSED_PARAMETER")
class MapUrlHandler(appContext: Context, private val monitor: () -> ActivityLifecycleMonitor) : UrlHandler {

    override fun handle(context: Context, url: KgoUrl): Boolean =
        url.toAndroidUri().scheme == "geo" &&
            startUrlActivity(monitor().activityState.value ?: context, Intent.ACTION_VIEW, url.toAndroidUri())
}
