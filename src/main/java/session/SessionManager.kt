package session

import android.content.SharedPreferences
import applock.AppLockStorage
import kotlinx.coroutines.CoroutineScope

/** What the session works with, set once when the app starts. */
object SessionManager {
    @JvmField var initialized = false
    lateinit var scope: CoroutineScope
    lateinit var preferencesProvider: () -> SharedPreferences
    lateinit var appLockStorageProvider: () -> AppLockStorage
}
