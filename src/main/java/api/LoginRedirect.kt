package api

/** The login page the server sent the app to. */
@JvmInline
value class LoginRedirect(val url: String)
