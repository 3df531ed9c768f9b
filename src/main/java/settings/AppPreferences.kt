package settings

import android.content.Context
import android.content.SharedPreferences

/** The app's own shared preferences, there once [init] has run. */
object AppPreferences {

    @JvmStatic
    var sharedPreferences: SharedPreferences? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        sharedPreferences = context.applicationContext.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    }
}
