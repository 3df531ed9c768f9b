package receivers

import android.content.BroadcastReceiver

/** A receiver of the app's broadcasts that is registered at run time. */
abstract class AppReceiver : BroadcastReceiver()
