package app.content.source

/** Where content comes from: a URL (for a request, the page that asked for it), when known. */
data class ContentSource @JvmOverloads constructor(@JvmField val url: String? = null) {

    companion object {
        /**
         * Java form of Kotlin's `copy` with defaults: bit 0 of [mask] keeps the url of [source]
         * instead of [url]. The three other arguments stand for defaults this class does not keep.
         */
        @JvmStatic
        fun copy(source: ContentSource, url: String?, unused1: Any?, unused2: Any?, unused3: Any?, mask: Int): ContentSource =
            ContentSource(if (mask and 1 != 0) source.url else url)
    }
}
