package content

import android.app.Activity
import android.content.Intent
import app.kgourl.KgoUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Opens a link outside the app, from the activity in front. */
class LinkOpener(private val scope: CoroutineScope, private val activity: suspend () -> Activity) {

    fun open(url: KgoUrl) {
        scope.launch { activity().startActivity(Intent(Intent.ACTION_VIEW, url.toAndroidUri())) }
    }
}
