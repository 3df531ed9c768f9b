package app.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.R
import app.kgourl.KgoUrlCreator
import app.sitecontent.MenuLink
import app.sitecontent.MenuSearchInput
import app.sitecontent.MenuSection
import app.sitecontent.NavigationMenu
import helpers.SiteThemeHelper
import model.MenuData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import prefs.Preferences
import site.ApiResponseCache
import site.StandInServer
import site.waitFor
import java.io.File
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.SiteTheme

@RunWith(RobolectricTestRunner::class)
class PluginActivityTest {

    /**
     * Fixture menu: a search input posting to "/search" with query parameter "filter" and hint
     * "Search", and one section "Main" holding a single "News" link to "/news". In the drawer this
     * gives the rows ["Main", "News"].
     */
    private val menu = NavigationMenu(
        MenuSearchInput("/search", "filter", "Search"),
        listOf(MenuSection("Main", listOf(MenuLink("1", "News", null, "/news", null, null)))),
        null,
        true
    )

    @Before
    fun site() {
        KgoUrlCreator.init(Uri.parse("https://site.test/"), "kgo")
        // Listeners left by an activity from an earlier test would otherwise receive this test's
        // menu updates.
        MenuData.listeners.clear()
        MenuData.update(null, null)
        SiteThemeHelper.siteTheme.value = null
    }

    @After
    fun reset() {
        MenuData.listeners.clear()
        MenuData.update(null, null)
        // Dropping the loader keeps one test's loader from feeding menus to the next.
        MenuData.loader = null
        // SiteTheme listeners are cleared here too, so a theme set in one test cannot repaint a
        // previous test's activity.
        SiteTheme.listeners.clear()
        SiteThemeHelper.siteTheme.value = null
    }

    private fun rowTexts(activity: PluginActivity): List<String> {
        // Section titles and links are both direct children of this container, in display order.
        // The cast to TextView assumes every row is one.
        val rows = activity.findViewById<LinearLayout>(R.id.navigation_drawer_items)!!
        return (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun searchReturns111WithTheChosenUrl() {
        // Menus must be in MenuData before setup, because the drawer is built from them while the
        // activity is created.
        MenuData.update(menu, emptyList())
        val activity = Robolectric.buildActivity(PluginActivity::class.java).setup().get()

        val search = activity.findViewById<EditText>(R.id.navigation_search)!!
        assertEquals("Search", search.hint.toString())
        search.setText("coffee")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        assertEquals(111, shadowOf(activity).resultCode)
        assertEquals("https://site.test/search?filter=coffee", shadowOf(activity).resultIntent.getStringExtra("url"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backReturnsCanceled() {
        MenuData.update(menu, emptyList())
        val activity = Robolectric.buildActivity(PluginActivity::class.java).setup().get()

        // No search or row click, so the activity finishes with RESULT_CANCELED and no URL.
        activity.onBackPressed()

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun menuRowsComeFromMenuDataAndOpenTheirLink() {
        // A user menu with a "Profile" link is supplied as well, yet the rows asserted below hold
        // only the navigation menu's section and link.
        MenuData.update(menu, listOf(MenuLink("u", "Profile", null, "/profile", null, null)))
        val activity = Robolectric.buildActivity(PluginActivity::class.java).setup().get()
        assertEquals(listOf("Main", "News"), rowTexts(activity))
        // The activity registers itself exactly once as a MenuData listener; a second registration
        // would double every update.
        assertEquals(1, MenuData.listeners.count { it === activity })

        val rows = activity.findViewById<LinearLayout>(R.id.navigation_drawer_items)!!
        // Child 0 is the "Main" section title, so child 1 is the "News" link. Clicking it starts
        // an ACTION_VIEW intent for the absolute URL.
        rows.getChildAt(1).performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://site.test/news", opened.dataString)
    }

    @Test
    fun openingTheDrawerWithoutMenusLoadsThem() {
        // With no loader and nothing in MenuData, the drawer starts with no rows at all.
        MenuData.loader = null
        val activity = Robolectric.buildActivity(PluginActivity::class.java).setup().get()
        assertEquals(emptyList<String>(), rowTexts(activity))
        // The loader is installed only after creation, so the sole trigger that can use it is the
        // drawer opening below.
        MenuData.loader = object : MenuData.Loader {
            override fun loadNavigationMenu() = menu
            override fun loadUserMenu() = emptyList<MenuLink>()
        }

        // Calls the toggle's open callback directly, with no drawer animation run.
        activity.drawerToggle.onDrawerOpened(activity.drawerView)

        // Allows for loading that completes off the main thread. The loop polls for up to 5 s,
        // sleeping 20 ms and then draining the main looper so the rows can be rebuilt.
        val deadline = System.currentTimeMillis() + 5000
        while (rowTexts(activity).isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("Main", "News"), rowTexts(activity))
    }

    @Test
    fun backgroundFollowsTheSiteTheme() {
        MenuData.update(menu, emptyList())
        // A theme set before creation must be applied during setup.
        SiteThemeHelper.setSiteTheme(SiteTheme(0xFF112233.toInt()))
        val activity = Robolectric.buildActivity(PluginActivity::class.java).setup().get()
        val background = activity.findViewById<LinearLayout>(R.id.navigation_background)!!
        assertEquals(0xFF112233.toInt(), (background.background as ColorDrawable).color)
        // Theme listener entries are read with get(). The activity must appear exactly once.
        assertEquals(1, SiteTheme.listeners.count { it.get() === activity })

        // A theme set after creation must repaint the same background view without recreating the
        // activity.
        SiteThemeHelper.setSiteTheme(SiteTheme(0xFF445566.toInt()))

        assertEquals(0xFF445566.toInt(), (background.background as ColorDrawable).color)
    }

    /**
     * Yields null while the background is not yet a ColorDrawable, which the waits below treat as
     * "not themed yet".
     */
    private fun background(activity: PluginActivity) =
        (activity.findViewById<LinearLayout>(R.id.navigation_background)!!.background as? ColorDrawable)?.color

    @Test
    fun inAFreshProcessItShowsTheSavedMenusAndTheme() {
        val saved = Preferences.getGlobalPreferences().edit()
        // Fills the cached-response slots from the example site's stub files, as if an earlier run
        // had stored them.
        saved.putString(ApiResponseCache.MENUS, File("stubs/example-site/api/menus.json").readText())
        // The colour string is swapped for "#123456" so the asserted background can only come from
        // this saved config. commit() writes synchronously, so the values exist before the
        // activity starts.
        saved.putString(ApiResponseCache.SITE_CONFIG, File("stubs/example-site/api/siteconfig.json").readText().replace("\"#ffffff\"", "\"#123456\"")).commit()
        val activity = Robolectric.buildActivity(PluginActivity::class.java).setup().get()

        // Loading the saved responses may finish after setup, so the test waits for both rows and
        // colour.
        waitFor { rowTexts(activity).isNotEmpty() && background(activity) != null }
        assertEquals(listOf("Explore", "News", "Events"), rowTexts(activity))
        assertEquals(0xFF123456.toInt(), background(activity))
    }

    @Test
    fun inAFreshProcessWithNothingSavedItFetchesTheSiteMenusAndTheme() {
        // The first block edits the copy of the site's siteconfig.json. The second block creates
        // the activity with nothing saved in preferences.
        StandInServer.onSiteCopy({ site ->
            File(site, "api/siteconfig.json").let { it.writeText(it.readText().replace("\"body_background_color\": \"#ffffff\"", "\"body_background_color\": \"#654321\"")) }
        }) { _, _ ->
            val activity = Robolectric.buildActivity(PluginActivity::class.java).setup().get()

            waitFor { rowTexts(activity).isNotEmpty() && background(activity) != null }
            assertEquals(listOf("Explore", "News", "Events"), rowTexts(activity))
            // The search hint is also taken from the fetched menus, not from the fixture used
            // elsewhere.
            assertEquals("Search the site", activity.findViewById<EditText>(R.id.navigation_search)!!.hint.toString())
            assertEquals(0xFF654321.toInt(), background(activity))
        }
    }
}
