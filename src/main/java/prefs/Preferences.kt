package prefs

import android.content.Context
import android.content.SharedPreferences
import welbemex.kurogo.application.KurogoApplication

/** The app-wide preferences: the cached server responses, the session and the app lock. */
object Preferences {
    const val GLOBAL = "kurogo_global"

    @JvmStatic
    fun getGlobalPreferences(): SharedPreferences =
        checkNotNull(KurogoApplication.appContext) { "The application has not started" }
            .getSharedPreferences(GLOBAL, Context.MODE_PRIVATE)
}
