package sitecontent

/**
 * The locatesite response: its `data` holds the prompt's "message" and the optional
 * "confirmButtonTitle"/"confirmButtonWebURL" and "cancelButtonTitle"/"cancelButtonURL".
 */
data class LocateSiteApiResponse(
    @JvmField val data: Map<String, String> = emptyMap()
)
