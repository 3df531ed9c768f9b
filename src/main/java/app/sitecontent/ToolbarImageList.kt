package app.sitecontent

/** The site's toolbar images, one per tab. */
data class ToolbarImageList(@JvmField val images: List<ToolbarImageEntry>) : ToolbarImageResult()
