package app.dependencies

import app.kgourl.KgoUrl

/** Makes the link for a URL text, or null when the text is not a URL. */
fun interface KgoUrlFactory : (String) -> KgoUrl?
