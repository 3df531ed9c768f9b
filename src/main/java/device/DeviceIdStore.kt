package device

import java.util.UUID
import prefs.Preferences

/** Keeps the id the app sends the server as its device id. */
interface DeviceIdStore {
    fun getDeviceId(): String
}

/** Makes a random id on first use and keeps it in the app's preferences. */
class DefaultDeviceIdStore : DeviceIdStore {
    @Synchronized
    override fun getDeviceId(): String {
        val prefs = Preferences.getGlobalPreferences()
        return prefs.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY, it).apply()
        }
    }

    private companion object {
        const val KEY = "deviceId"
    }
}

/** The one store of the process; [lock] guards its creation. */
object DeviceIdStoreHolder {
    val lock = Any()
    var instance: DeviceIdStore? = null
}
