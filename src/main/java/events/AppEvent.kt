package events

/** Something the user did that the app answers by asking the site again. */
sealed class AppEvent {
    /** The site URL the app asks. */
    abstract val siteUrl: String?
}

/** Load the site's hello document from [siteUrl] again. */
data class HelloEvent(override val siteUrl: String?) : AppEvent()

/** Ask [siteUrl] again which site fits the device's location. */
data class LocateSiteEvent(override val siteUrl: String?) : AppEvent()
