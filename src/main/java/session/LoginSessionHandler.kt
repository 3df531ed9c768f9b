package session

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import app.sitecontent.LoginApiResponse
import kotlinx.coroutines.CoroutineScope

/** Keeps the site that the user last signed in to, from each answer of the site's login API. */
@Suppress("UNUSED_PARAMETER")
class LoginSessionHandler(context: Context, scope: CoroutineScope, private val preferences: SharedPreferences, activity: suspend () -> Activity) {

    fun onLoginApiResponse(response: LoginApiResponse) {
        preferences.edit().putString(KEY_SITE, response.siteId).apply()
    }

    companion object {
        const val KEY_SITE = "loginSessionSiteId"
    }
}
