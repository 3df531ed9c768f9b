package messaging

import welbemex.kurogo.application.KurogoApplication

/** The app's messaging token, which [token] gives once there is one. */
@Suppress("UNUSED_PARAMETER")
class TokenProvider(application: () -> KurogoApplication, private val token: () -> Any?) {

    fun getToken(): String? = token()?.toString()
}
