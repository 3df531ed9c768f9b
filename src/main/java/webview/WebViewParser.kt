package webview

/** What a web view's traffic tells a [Listener]: the pages it changes to, the requests it makes and their responses. */
object WebViewParser {
    interface Listener {
        fun onResponse(responseInfo: ResponseInfo)
        fun onPageChanged(url: String)
        fun onRequest(requestInfo: RequestInfo)
    }

    /** A request: its [method], the [contentType] and [json] body it sends, its [url], and whether it sends a file. */
    class RequestInfo(
        @JvmField val method: String?,
        @JvmField val contentType: String?,
        @JvmField val json: String?,
        @JvmField val url: String?,
        @JvmField val containsFile: Boolean,
    )

    /** A response to a request. */
    class ResponseInfo
}
