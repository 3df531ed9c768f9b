package app.sitecontent

import theme.Theme

/**
 * The site's configuration as the siteconfig response gives it (see [SiteConfigParser]): its theme,
 * the optional navigation bar image, the navigation group links, whether the site's home page shows
 * the navigation bar, and whether to show the test-target indicator.
 */
data class SiteContent(
    @JvmField val theme: Theme,
    @JvmField val navbarImage: String?,
    @JvmField val navigationGroupLinks: List<Any?>,
    @JvmField val siteHomeHasNavigationBar: Boolean,
    @JvmField val showTestTargetIndicator: Boolean
)
