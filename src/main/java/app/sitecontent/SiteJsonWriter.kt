package app.sitecontent

import com.fasterxml.jackson.databind.node.ObjectNode
import model.Site

/** Fills a JSON object with a site's fields, as [SiteMapper] reads them back. */
class SiteJsonWriter(private val site: Site) : (ObjectNode) -> Unit {
    override fun invoke(node: ObjectNode) {
        node.put("title", site.title)
        node.put("url", site.url)
        node.put("group", site.group?.id)
    }
}
