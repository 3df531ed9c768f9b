package app.sitecontent

import model.Site
import model.SiteGroup

/** The sites of the app and the groups they are listed under, as the sites response gives them. */
data class SitesData(
    @JvmField val sites: List<Site>,
    @JvmField val siteGroups: List<SiteGroup>
)
