package page

import config.PageOptions
import content.PageData

/**
 * The page a web page screen opens with: its document (a null [data] loads an empty page at
 * [baseUrl]) and the [options] that page allows.
 */
class PageRequest(
    baseUrl: String?,
    data: String?,
    mimeType: String? = "text/html",
    encoding: String? = "utf-8",
    @JvmField val options: PageOptions? = null,
) : PageData(baseUrl, data, mimeType, encoding)
