package http

import java.net.URLEncoder

object UrlHelper {
    /** The query parameter [name] with [value], as it is appended to a link. */
    @JvmStatic
    fun addQueryParam(name: String, value: String): String = "$name=$value"

    /** [value] encoded for a link's query. */
    @JvmStatic
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
