package downloads

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.R
import app.resources.ResourceProvider
import notifications.NotificationBuilders

/** Tells of each download in a notification of its own ([id]): under way, then done (a tap opens the file) or failed. */
class FileDownloadNotifier(private val context: Context, private val strings: ResourceProvider) {

    fun notifyStarted(id: Int, name: String) =
        post(id, builder(name, R.string.download_started).setProgress(0, 0, true).setOngoing(true))

    fun notifyFinished(id: Int, name: String, open: Intent) {
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        post(id, builder(name, R.string.download_finished).setContentIntent(PendingIntent.getActivity(context, id, open, flags)).setAutoCancel(true))
    }

    fun notifyFailed(id: Int, name: String) = post(id, builder(name, R.string.download_failed).setAutoCancel(true))

    private fun builder(name: String, text: Int) = NotificationBuilders.create(
        context, CHANNEL_ID, strings.getString(R.string.download_channel_name), NotificationCompat.PRIORITY_LOW, false,
    ).setContentTitle(name).setContentText(strings.getString(text, name))

    private fun post(id: Int, builder: NotificationCompat.Builder) {
        try {
            NotificationManagerCompat.from(context).notify(id, builder.build())
        } catch (e: SecurityException) {
            // POST_NOTIFICATIONS not granted (API 33+): the notification is not shown.
        }
    }

    companion object {
        const val CHANNEL_ID = "downloads"
    }
}
