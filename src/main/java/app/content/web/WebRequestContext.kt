package app.content.web

/** The page a request was made from, when it has a URL yet. */
class WebRequestContext(@JvmField val pageUrl: String?)
