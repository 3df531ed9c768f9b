package content

/** Content for a web page screen; [pageData] is null when there is no document to show. */
class PageContent(@JvmField val pageData: PageData?)
