package content

/** A page's document as the web view loads it: its text, type and encoding at [baseUrl]. */
open class PageData(
    @JvmField val baseUrl: String?,
    @JvmField val data: String?,
    @JvmField val mimeType: String? = "text/html",
    @JvmField val encoding: String? = "utf-8",
)
