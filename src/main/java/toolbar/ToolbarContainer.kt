package toolbar

/** What holds the toolbar; [getViewContainer] gives the search bar that a page's query goes to, null where the screen has none. */
fun interface ToolbarContainer {
    fun getViewContainer(): SearchToolbar?
}
