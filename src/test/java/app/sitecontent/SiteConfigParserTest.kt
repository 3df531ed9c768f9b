/*
 * Feeds JSON site configs to ApiSequencer.parseSiteConfig and checks the theme it builds. Numbers
 * and colours are parsed from strings, and a tab bar colour falls back to a second key. Missing or
 * unparseable values get the app's resource defaults, and the font size is 16 when there is no
 * theme. The tests also round-trip SitesData through the sequencer's serializer. Finally, a new
 * HelloResponseCache over the same preferences no longer returns the stored hello JSON but still
 * returns the stored sites.
 */
package app.sitecontent

import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import app.R
import app.resources.AndroidStringResources
import model.Site
import model.SiteGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SiteConfigParserTest {

    /**
     * The expected defaults are read through the same resources the sequencer uses.
     */
    private val resources = AndroidStringResources(RuntimeEnvironment.getApplication().resources)
    private val sequencer = ApiSequencer(resources)

    /**
     * Colours appear both with and without a leading #, one value is not a colour, and one link
     * has no url, so each fallback is reached by this one fixture.
     */
    private val siteConfig = """
        {"response": {
          "theme": {
            "base_font_size": "18",
            "body_background_color": "#FAFAFA",
            "navbar_icon_style": "dark",
            "navbar_background_color": "#003366",
            "navbar_text_color": "FFFFFF",
            "nonfocal_background_color": "#112233",
            "tab_bar_item_selected_color": "#445566",
            "tab_bar_badge_text_color": "not a colour",
            "navmenu_list_background_color": "#222222"
          },
          "navbarImage": "https://site.example/logo.png",
          "navigationGroupLinks": [
            {"id": "news", "title": "News", "url": "/news/"},
            {"id": "nowhere", "title": "No link"}
          ],
          "showTestTargetIndicator": true
        }}
    """.trimIndent()

    @Test
    fun theSiteConfigParsesIntoItsTheme() {
        val config = sequencer.parseSiteConfig(siteConfig)
        val theme = config.theme

        // base_font_size is a string in the JSON and comes out as the Int 18.
        assertEquals(18, theme.fontSize)
        assertEquals(Color.parseColor("#FAFAFA"), theme.bodyBackground)
        assertEquals("dark", theme.navbarTheme.iconStyle)
        assertEquals(Color.parseColor("#003366"), theme.navbarTheme.backgroundColor)
        // FFFFFF without a # still parses, giving opaque white.
        assertEquals(Color.WHITE, theme.navbarTheme.textColor)
        // the second key of a tab bar colour stands in for the first
        assertEquals(Color.parseColor("#112233"), theme.tabBarTheme.backgroundColor)
        assertEquals(Color.parseColor("#445566"), theme.tabBarTheme.selectedItemColor)
        // what is not a colour keeps the app's default
        assertEquals(resources.getColor(R.color.defaultTabBarBadgeTextColor), theme.tabBarTheme.badgeTextColor)
        // The fixture has no browser-controls key, yet the tint comes out white, the same as the
        // navbar text colour.
        assertEquals(Color.WHITE, theme.browserControlsTheme.backButtonTint)
        assertEquals("https://site.example/logo.png", config.navbarImage)
        // The link without a url is dropped, which leaves only news.
        assertEquals(listOf("news"), config.navigationGroupLinks.map { (it as MenuLink).id })
        // The key is absent from this fixture, so the value reads false.
        assertFalse(config.siteHomeHasNavigationBar)
        assertTrue(config.showTestTargetIndicator)
    }

    @Test
    fun withoutAThemeEveryColourIsTheAppDefault() {
        val config = sequencer.parseSiteConfig("""{"response": {"navigationGroupLinks": [], "siteHomeHasNavigationBar": true}}""")

        // Without a theme, the font size defaults to 16 and the icon style to null.
        assertEquals(16, config.theme.fontSize)
        assertNull(config.theme.navbarTheme.iconStyle)
        assertEquals(resources.getColor(R.color.defaultNavbarBackgroundColor), config.theme.navbarTheme.backgroundColor)
        assertTrue(config.siteHomeHasNavigationBar)
    }

    @Test(expected = ResponseSchema.InvalidResponseException::class)
    fun anErrorResponseIsRejected() {
        sequencer.parseSiteConfig("""{"error": {"message": "no such site"}}""")
    }

    @Test
    fun sitesSurviveTheRoundTripThroughTheirJson() {
        val group = SiteGroup("north", "North campus")
        // One site has a url and a group, and the other has nulls in both, so the round trip
        // covers null fields.
        val sites = SitesData(listOf(Site("main", "Main", "https://site.example/main/", group), Site("lab", "Lab", null, null)), listOf(group))

        assertEquals(sites, sequencer.parseSites(sequencer.serializeSites(sites)!!))
        // A null SitesData serializes to null.
        assertNull(sequencer.serializeSites(null))
    }

    @Test
    fun aNewResponseCacheDropsTheOldHelloButKeepsTheSites() {
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("responses", 0)
        val cache = HelloResponseCache { preferences }
        val sites = SitesData(listOf(Site("main", "Main", null, null)), emptyList())
        cache.putValue("helloResponseJson", "{}") { it }
        cache.putValue("sitesResponseJson", sites, SitesSerializer.INSTANCE as (SitesData) -> String?)
        // Putting null after the real value does not remove the stored sites, as the last
        // assertion shows.
        cache.putValue("sitesResponseJson", null as SitesData?, SitesSerializer.INSTANCE as (SitesData) -> String?)

        // A second cache over the same preferences yields no hello JSON but still yields the
        // sites.
        val next = HelloResponseCache { preferences }
        assertNull(next.getValue<String>("helloResponseJson") { it })
        assertEquals(sites, next.getValue("sitesResponseJson", SitesParser.INSTANCE as (String) -> SitesData))
    }
}
