package app.sitecontent

import com.fasterxml.jackson.databind.JsonNode
import json.JsonUtils

/**
 * A navigation group link from its JSON object ("id", "title", "subtitle", "url", "icon",
 * "iconDescription"); an object without a "url" leads nowhere and gives null.
 */
object NavigationGroupLinkMapper : (JsonNode) -> MenuLink? {
    override fun invoke(node: JsonNode): MenuLink? {
        val url = JsonUtils.getString("url", node) ?: return null
        return MenuLink(
            JsonUtils.getString("id", node), JsonUtils.getString("title", node), JsonUtils.getString("subtitle", node),
            url, JsonUtils.getString("icon", node), JsonUtils.getString("iconDescription", node)
        )
    }
}
