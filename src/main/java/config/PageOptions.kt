package config

/** What a page allows on its screen: [pullToRefreshEnabled] lets a pull down reload it. */
class PageOptions(@JvmField val pullToRefreshEnabled: Boolean)
