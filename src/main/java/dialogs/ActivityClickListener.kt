package dialogs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

/**
 * A dialog button that opens a screen of the phone's settings from [activity]; [type] 2 is the
 * network settings, where the phone is connected to the internet.
 */
class ActivityClickListener(private val activity: Activity, private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (type == 2) activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }
}
