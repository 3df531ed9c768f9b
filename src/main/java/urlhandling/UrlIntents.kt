package urlhandling

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Starts [intent] from [context] (a new task unless it is an activity); false when no app takes it. */
internal fun startUrlActivity(context: Context, action: String, uri: Uri): Boolean = try {
    val intent = Intent(action, uri)
    if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
    true
} catch (e: ActivityNotFoundException) {
    false
}
