package urlhandling

import android.content.Context
import android.content.Intent
import app.kgourl.KgoUrl

/** Opens a link of any other scheme in the app that takes it. */
class ExternalAppUrlHandler : UrlHandler {

    override fun handle(context: Context, url: KgoUrl): Boolean = startUrlActivity(context, Intent.ACTION_VIEW, url.toAndroidUri())
}
