package tabs

/** Selects tabs. */
class TabNavigator(private val tabState: TabState) {

    /** Selects the tab at [tabIndex]; call it on the main thread. */
    fun selectTab(tabIndex: Int) {
        tabState.selectedTab.value = tabIndex
    }
}
