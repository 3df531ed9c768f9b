package api

import android.content.SharedPreferences
import android.os.Bundle

/**
 * The app's settings from the manifest's meta-data: the site server's base URL, the app's own URL
 * scheme and its id. A base URL stored in the preferences under [KEY_BASE_URL] (a server switch)
 * takes the place of the manifest's.
 */
class AppConfig(private val metaData: Bundle, private val prefs: SharedPreferences) {

    /** The server's base URL, always ending in "/". */
    val baseUrl: String
        get() {
            val url = prefs.getString(KEY_BASE_URL, null)
                ?: metaData.getString(META_BASE_URL)
                ?: throw IllegalStateException("meta-data $META_BASE_URL is missing from the manifest")
            return if (url.endsWith("/")) url else "$url/"
        }

    /** Switches the app to the server at [url], in place of the manifest's. */
    fun switchBaseUrl(url: String) {
        prefs.edit().putString(KEY_BASE_URL, url).apply()
    }

    val scheme: String
        get() = metaData.getString(META_SCHEME) ?: DEFAULT_SCHEME

    val appId: String?
        get() = metaData.getString(META_APP_ID)

    companion object {
        const val META_BASE_URL = "KurogoServerBaseUrl"
        const val META_SCHEME = "KurogoAppScheme"
        const val META_APP_ID = "KurogoAppId"
        const val KEY_BASE_URL = "serverBaseUrl"
        const val DEFAULT_SCHEME = "kgo"
    }
}
