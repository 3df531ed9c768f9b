package text

object UrlUtils {
    /** [url] without surrounding blanks and its fragment; null when nothing is left. */
    @JvmStatic
    fun normalize(url: String?): Any? = url?.trim()?.substringBefore('#')?.takeIf { it.isNotEmpty() }
}
