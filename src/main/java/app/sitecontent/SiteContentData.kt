package app.sitecontent

/** What is known of the site's content so far: its [config], null until the siteconfig is read. */
data class SiteContentData(@JvmField val config: SiteContent?)
