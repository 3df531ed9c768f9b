package app.kgourl

/** The query of a link as name/value pairs. */
object KgoUrlParameters {

    /**
     * Every query parameter of [kgoUrl] with its last value, in the order they first appear; an
     * opaque link (mailto:, tel:) has none.
     */
    @JvmStatic
    fun of(kgoUrl: KgoUrl): Map<String, String> {
        val uri = kgoUrl.toAndroidUri()
        if (uri.isOpaque) return emptyMap()
        val parameters = LinkedHashMap<String, String>()
        for (name in uri.queryParameterNames) {
            parameters[name] = uri.getQueryParameters(name).lastOrNull() ?: ""
        }
        return parameters
    }
}
