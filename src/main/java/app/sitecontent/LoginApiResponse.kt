package app.sitecontent

/**
 * A response of the site's login API, as the login session handler and the login presenters
 * receive it: the [siteId] of the site that the login was for, and how the login ended.
 */
data class LoginApiResponse(@JvmField val siteId: String?, @JvmField val outcome: Outcome = Outcome.SUCCESS) {

    enum class Outcome { SUCCESS, CANCELLED, FAILURE }
}
