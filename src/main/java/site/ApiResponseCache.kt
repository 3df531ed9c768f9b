package site

import android.content.SharedPreferences

/** The server's last responses, kept as JSON text in the app's preferences under one key each. */
class ApiResponseCache(private val preferences: () -> SharedPreferences) {

    fun preferences(): SharedPreferences = preferences.invoke()

    fun get(key: String): String? = preferences().getString(key, null)

    fun put(key: String, json: String) {
        preferences().edit().putString(key, json).apply()
    }

    companion object {
        const val HELLO = "helloResponseJson"
        const val SITE_CONFIG = "siteConfigResponseJson"
        const val MENUS = "menusResponseJson"
        const val SITES = "sitesResponseJson"
    }
}
