package device

import android.app.Activity
import timber.log.Timber

/** The device's metadata as the activity in front shows the app; nothing of it changes with the activity. */
fun DeviceMetadataRepository.observeDeviceMetadata(activity: Activity) {
    Timber.d("App %s in front with %s", appId, activity.javaClass.simpleName)
}
