package api

/** The user menu the site gives: the user's [displayName] (else their [id]) and the [url] of their menu. */
class UserMenuResponse(@JvmField val displayName: String?, @JvmField val id: String, @JvmField val url: String)
