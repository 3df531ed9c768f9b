package app.content

import app.content.pipeline.TabContent

/**
 * The tabs the content pipeline shows and which of them is selected. Each snapshot made anew has
 * its own [id], so the pipeline loads its tabs again; selecting another tab (a copy) keeps it.
 */
data class ContentSnapshot(
    @JvmField val items: List<TabContent>,
    @JvmField val selectedIndex: Int,
    val id: Any? = Any()
) {
    val index: Int get() = selectedIndex

    /** The selected tab, or null when there is none. */
    val selected: TabContent? get() = items.getOrNull(selectedIndex)
}
