package usermenu

import api.UserMenuResponse
import app.sitecontent.MenuLink
import app.sitecontent.NavigationGroupLinkMapper
import json.JsonUtils

/**
 * The user-menu response text: "response" with the user's "id", "displayName" and the "url" of
 * their page (the top bar's user item), and the "links" of their menu (read as the navigation
 * group links are), which the app's other screens show as the user menu.
 */
object UserMenuParser {
    fun response(text: String): UserMenuResponse? {
        val response = JsonUtils.parse(text)["response"] ?: return null
        val url = JsonUtils.getString("url", response) ?: return null
        return UserMenuResponse(JsonUtils.getString("displayName", response), JsonUtils.getString("id", response).orEmpty(), url)
    }

    fun links(text: String): List<MenuLink> =
        JsonUtils.parse(text)["response"]?.get("links")?.let { JsonUtils.mapList(it, NavigationGroupLinkMapper).filterNotNull() }.orEmpty()
}
