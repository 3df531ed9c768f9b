package app.content.error

/** A page that failed to load: what it was and why. */
open class PageError(@JvmField val url: String?, @JvmField val description: String?)
