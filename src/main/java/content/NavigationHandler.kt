package content

/** Takes the back button for the content it shows. */
interface NavigationHandler {

    /** Goes back in the content; false when there is nothing to go back to. */
    fun handleBackButton(): Boolean
}
