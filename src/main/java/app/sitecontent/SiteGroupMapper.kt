package app.sitecontent

import com.fasterxml.jackson.databind.JsonNode
import json.JsonUtils
import model.SiteGroup

/** A site group from its JSON object: "id" (required) and "title". */
object SiteGroupMapper : (JsonNode) -> SiteGroup {
    override fun invoke(node: JsonNode): SiteGroup =
        SiteGroup(checkNotNull(JsonUtils.getString("id", node)) { "A site group has no id" }, JsonUtils.getString("title", node))
}
