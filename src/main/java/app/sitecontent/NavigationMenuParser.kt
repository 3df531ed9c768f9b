package app.sitecontent

import json.JsonUtils

/**
 * The side navigation menu of the menus response text: "response" with "showNavigation", the
 * search box "searchInput" (the keys MenuSearchInputWriter writes), the "sections" with their
 * "title" and "links" (read as the navigation group links are), and the "footer" ("text", "url").
 */
object NavigationMenuParser : (String) -> NavigationMenu {
    override fun invoke(text: String): NavigationMenu {
        val response = checkNotNull(JsonUtils.parse(text)["response"]) { "the menus response has no \"response\"" }
        val searchInput = response["searchInput"]?.let {
            MenuSearchInput(JsonUtils.getString("actionURL", it), JsonUtils.getString("textInputName", it), JsonUtils.getString("textInputPlaceholder", it))
        }
        val sections = response["sections"]?.let { sections ->
            JsonUtils.mapList(sections) { section ->
                MenuSection(JsonUtils.getString("title", section).orEmpty(), section["links"]?.let { JsonUtils.mapList(it, NavigationGroupLinkMapper).filterNotNull() }.orEmpty())
            }
        }
        val footer = response["footer"]?.let { MenuFooter(JsonUtils.getString("text", it), JsonUtils.getString("url", it)) }
        return NavigationMenu(searchInput, sections, footer, JsonUtils.getBoolean("showNavigation", response) == true)
    }
}
