package app.sitecontent

import com.fasterxml.jackson.databind.JsonNode
import json.JsonUtils
import model.Site
import model.SiteGroup

/**
 * A site from an entry of the "sites" object: the key is its id, the value has "title", "url"
 * and the id of its "group", looked up among [siteGroups].
 */
class SiteMapper(private val siteGroups: List<SiteGroup>) : (Map.Entry<String, JsonNode>) -> Site {
    override fun invoke(entry: Map.Entry<String, JsonNode>): Site {
        val node = entry.value
        val groupId = JsonUtils.getString("group", node)
        return Site(entry.key, JsonUtils.getString("title", node), JsonUtils.getString("url", node), siteGroups.firstOrNull { it.id == groupId })
    }
}
