package app.login

/** A login request on its way: the [url] it was sent to. */
data class LoginRequestState(@JvmField val url: String)
