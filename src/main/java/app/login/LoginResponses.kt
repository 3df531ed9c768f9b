package app.login

import app.sitecontent.SiteContentEntry

/** The answers to the app's login requests. */
object LoginResponses {

    /** The answer to [request]: one [entry] of the login response, or null when it had none. */
    data class Result(val request: LoginRequestState, val entry: SiteContentEntry?)
}
