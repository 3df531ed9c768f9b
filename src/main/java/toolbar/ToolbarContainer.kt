package toolbar

/** What holds the toolbar; [getSearchBar] gives the search bar that a page's query goes to, null where the screen has none. */
fun interface ToolbarContainer {
    fun getSearchBar(): SearchToolbar?
}
