package app.sitecontent

import app.resources.ResourceProvider

/**
 * Reads the site's API responses into the app's values, with the app's [resourceProvider] for
 * what a response leaves out.
 */
class ApiSequencer(@JvmField val resourceProvider: ResourceProvider) {

    /** The site config of the siteconfig response [text]. */
    fun parseSiteConfig(text: String): SiteContent = SiteConfigParser(this).invoke(text) as SiteContent

    /** The sites and site groups of the sites response [text]. */
    fun parseSites(text: String): SitesData = SitesParser.INSTANCE.invoke(text) as SitesData

    /** The sites response text for [sitesData], as [parseSites] reads it back. */
    fun serializeSites(sitesData: SitesData?): String? = SitesSerializer.INSTANCE.invoke(sitesData) as String?
}
