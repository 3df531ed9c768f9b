package urlhandling

import android.content.Context
import android.content.Intent
import app.kgourl.KgoUrl

/** Opens a phone number (tel:) in the dialer; with no dialer, [showInApp] shows the link. */
@Suppress("UNUSED_PARAMETER")
class PhoneUrlHandler(appContext: Context, private val showInApp: (KgoUrl) -> Unit) : UrlHandler {

    override fun handle(context: Context, url: KgoUrl): Boolean {
        if (url.toAndroidUri().scheme != "tel") return false
        if (!startUrlActivity(context, Intent.ACTION_DIAL, url.toAndroidUri())) showInApp(url)
        return true
    }
}
