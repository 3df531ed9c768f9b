package app.content.webview

import app.content.ContentRequest
import app.content.error.PageError

/** A page's error slot before anything failed: the request it was made for, with no description. */
class ContentErrorState(host: ContentRequest) : PageError(host.kgoUrl.toString(), null)
