package app.logindata

import login.LoginWorkflowEvent

/**
 * How a login request ended: [success], with the site's answer ([response]) or what went wrong
 * ([error]).
 */
data class LoginResult(
    @JvmField val success: Boolean,
    @JvmField val response: String? = null,
    @JvmField val error: String? = null
) : LoginWorkflowEvent.Outcome()
