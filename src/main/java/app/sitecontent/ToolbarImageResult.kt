package app.sitecontent

/** The toolbar images that the site gives, if it gives any. */
sealed class ToolbarImageResult
