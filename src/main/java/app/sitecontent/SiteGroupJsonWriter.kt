package app.sitecontent

import com.fasterxml.jackson.databind.node.ObjectNode
import model.SiteGroup

/** Fills a JSON object with a site group's fields, as [SiteGroupMapper] reads them back. */
class SiteGroupJsonWriter(private val siteGroup: SiteGroup) : (ObjectNode) -> Unit {
    override fun invoke(node: ObjectNode) {
        node.put("id", siteGroup.id)
        node.put("title", siteGroup.title)
    }
}
