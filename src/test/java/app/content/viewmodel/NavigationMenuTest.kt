/*
 * Tests NavigationMenuViewModel against a menu held in a MutableStateFlow and supplied through a
 * Koin graph rebuilt before each test. View models come from that graph. Their LiveData are
 * observed forever and the main looper is idled so values settle before being read. bindMenu
 * inflates the real layout, binds it through the registered binder and lays the list out, so rows
 * can be read and clicked. Link, footer and search taps reach the injected LinkOpener, which
 * records each URL in opened. Writing menus.value drives the navigation-action test.
 */
package app.content.viewmodel

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModel
import org.robolectric.RuntimeEnvironment
import app.databinding.NavigationMenuBinding
import app.dependencies.LinkOpener
import app.dependencies.NavigationThemeFlow
import app.kgourl.KgoUrl
import app.kgourl.KgoUrlCreator
import app.recycler.BindingViewHolder
import app.recycler.ItemAdapter
import app.sitecontent.MenuFooter
import app.sitecontent.MenuLink
import app.sitecontent.MenuSearchInput
import app.sitecontent.MenuSection
import app.sitecontent.NavigationMenu
import app.sitecontent.NavigationMenuData
import app.theme.Padding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.BrowserControlsTheme
import theme.ListTheme
import theme.NavbarTheme
import theme.TabBarTheme
import toolbar.BackNavigationAction
import toolbar.NavigationAction
import toolbar.NoNavigationAction
import toolbar.OpenDrawerNavigationAction
import viewbinding.BinderFactory

@RunWith(RobolectricTestRunner::class)
class NavigationMenuTest {
    /**
     * Every URL string the LinkOpener receives, in order. Tests assert on it to see which pages
     * were opened.
     */
    private val opened = mutableListOf<String>()
    private val menuTheme = app.theme.Theme(
        null, Padding(0, 0, 0, 0), Padding(10, 2, 10, 2), Color.BLACK, Color.GRAY, Color.WHITE, Color.LTGRAY,
        Color.GRAY, Color.BLUE, 30f, 20f, Padding(5, 5, 5, 5), Padding(40, 2, 10, 2), Color.YELLOW
    )
    private val siteTheme = theme.Theme(
        Color.WHITE, 16, NavbarTheme("dark", Color.RED, Color.WHITE, Color.GRAY),
        TabBarTheme(Color.WHITE, Color.GRAY, Color.RED, Color.BLACK, Color.RED, Color.WHITE), menuTheme,
        ListTheme(Padding(1, 1, 1, 1), Color.BLACK, Color.GRAY, Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLUE,
            Color.YELLOW, 30f, 20f, Padding(5, 5, 5, 5), Padding(40, 2, 10, 2)),
        BrowserControlsTheme(Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, Color.WHITE, "light")
    )
    /**
     * The menu each test reads: a search input, two sections holding three links in total, and a
     * footer, so the full list has seven rows. The section name holds an HTML entity and the
     * footer holds markup, and the assertions expect both as plain text. The final true is
     * showNavigation.
     */
    private val menus = MutableStateFlow<NavigationMenu?>(
        NavigationMenu(
            MenuSearchInput("/search/index", "filter", "Search the site"),
            listOf(
                MenuSection("News &amp; Events", listOf(
                    MenuLink("news", "Campus News", "Today on campus", "/news/index", null, null),
                    MenuLink("events", "Events", null, "/events/index", null, null)
                )),
                MenuSection("Services", listOf(MenuLink("library", "Library", null, "/library/index", null, null)))
            ),
            MenuFooter("<b>Help</b> desk", "/help/index"),
            true
        )
    )

    @Before
    fun start() {
        KgoUrlCreator.init(Uri.parse("http://127.0.0.1:8080/"), "kgo")
        // startKoin fails if a context is already started, so any earlier graph is stopped first.
        stopKoin()
        startKoin {
            // Besides navigationMenuModule, this module supplies the binders, the menu flow, the
            // site theme and a LinkOpener that records URLs instead of opening them.
            modules(navigationMenuModule, module {
                single { BinderFactory(navigationMenuBinders) }
                single { NavigationMenuData(menus) }
                single { NavigationThemeFlow(MutableStateFlow<theme.Theme?>(siteTheme)) }
                single { LinkOpener({ url: KgoUrl -> opened += url.asString() }) }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Resolved from the graph that start() rebuilds before each test.
     */
    private fun newViewModel(): NavigationMenuViewModel = GlobalContext.get().get()

    /**
     * Turns each item into a "kind:label" string, so one assertion covers both order and text.
     * Unknown item types fall back to their class name, which shows up plainly in a failed
     * comparison.
     */
    private fun describe(item: ViewModel): String = when (item) {
        is SearchViewModel -> "search:" + item.queryHint
        is NavigationMenuHeaderViewModel -> "section:" + item.name
        is NavigationMenuLinkViewModel -> "link:" + item.title
        is MenuFooterViewModel -> "footer:" + item.footerText
        else -> item.javaClass.simpleName
    }

    @Test
    fun menuListsSearchThenEachSectionWithItsLinksThenFooter() {
        val viewModel = newViewModel()
        // An empty observer makes the LiveData active so it computes a value. idle() then runs the
        // posted work before value is read.
        viewModel.sectionsResult.observeForever { }
        idle()

        assertEquals(
            listOf("search:Search the site", "section:News & Events", "link:Campus News", "link:Events",
                "section:Services", "link:Library", "footer:Help desk"),
            viewModel.sectionsResult.value!!.map(::describe)
        )
    }

    @Test
    fun withoutAMenuTheListIsEmpty() {
        // Set before the view model is created, so it starts from a null menu.
        menus.value = null
        val viewModel = newViewModel()
        viewModel.sectionsResult.observeForever { }
        idle()
        // Without a menu there is no search, section or footer, only the (empty) list.
        assertEquals(emptyList<String>(), viewModel.sectionsResult.value!!.map(::describe))
    }

    /** Binds the menu as the app does and lays it out; returns the rows the user sees. */
    private fun bindMenu(viewModel: NavigationMenuViewModel, scope: CoroutineScope): Pair<NavigationMenuBinding, List<View>> {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val parent = FrameLayout(context)
        val binding = NavigationMenuBinding.inflate(android.view.LayoutInflater.from(context), parent, true)
        // Looks up the binder factory keyed by the view model's runtime class. The !! fails the
        // test if none is registered.
        val binder = GlobalContext.get().get<BinderFactory>().factories[viewModel.javaClass]!!.invoke()
        binder.bind(scope, binding, viewModel)
        val adapter = binding.navigationMenuItems.adapter as ItemAdapter
        // After a first (empty) list, ListAdapter diffs on a background thread and posts the result.
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to five seconds until all seven rows are in the adapter, idling the looper
        // so a posted diff result is applied. On timeout the loop falls through and the row-count
        // assertion reports it.
        while (adapter.itemCount < 7 && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
        // The list creates child views only during measure and layout, so an exact 1080 by 4000
        // pixel pass is run before the children are read.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 1080, 4000)
        idle()
        val list = binding.navigationMenuItems
        // Returns the attached children in screen order, which here match adapter positions 0 to
        // 6.
        return binding to (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Collects the text of visible TextViews, depth first. A hidden subtitle is skipped, so a link
     * without one yields only its title.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else if (view is TextView && view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()

    @Test
    fun boundMenuShowsRowsAndALinkOpensItsPageAndTheFooterItsUrl() {
        val viewModel = newViewModel()
        val scope = CoroutineScope(Dispatchers.Main + Job())
        val (binding, rows) = bindMenu(viewModel, scope)

        // Rows in order: search, News header, Campus News, Events, Services header, Library,
        // footer.
        assertEquals(7, rows.size)
        assertEquals(View.GONE, binding.navigationMenuLoadingIndicator.visibility)
        assertEquals(Color.WHITE, (binding.root.background as ColorDrawable).color)
        assertEquals(listOf("News & Events"), texts(rows[1]))
        assertEquals(listOf("Campus News", "Today on campus"), texts(rows[2]))
        assertEquals(listOf("Help desk"), texts(rows[6]))

        // Row 2 is Campus News, and its /news/index path resolves against the base URL.
        rows[2].performClick()
        idle()
        assertEquals(listOf("http://127.0.0.1:8080/news/index"), opened)

        (rows[6] as? TextView ?: (rows[6] as ViewGroup).getChildAt(0)).performClick()
        idle()
        // The footer row is clicked either as a TextView itself or through its first child,
        // whichever the layout gives. It opens the footer's own URL.
        assertEquals("http://127.0.0.1:8080/help/index", opened.last())
        // Stops the collectors the binding started in this scope.
        scope.cancel()
    }

    @Test
    fun aRowBoundAgainWithoutRecyclingStopsItsPreviousScope() {
        val scope = CoroutineScope(Dispatchers.Main + Job())
        val (binding, rows) = bindMenu(newViewModel(), scope)
        val holder = binding.navigationMenuItems.getChildViewHolder(rows[2]) as BindingViewHolder<*>
        // Scope of the row's current binding, captured before the same holder is bound again at
        // position 2.
        val previous = holder.scope!!
        (binding.navigationMenuItems.adapter as ItemAdapter).bindViewHolder(holder, 2)
        // Binding an already bound holder must cancel its earlier scope, so collectors for the old
        // binding stop.
        assertFalse(previous.isActive)
        scope.cancel()
    }

    @Test
    fun searchOpensTheSearchUrlWithTheQueryAndABlankQueryNothing() {
        val viewModel = newViewModel()
        val scope = CoroutineScope(Dispatchers.Main + Job())
        val (_, rows) = bindMenu(viewModel, scope)
        val searchView = rows[0] as SearchView
        assertEquals("Search the site", searchView.queryHint.toString())

        // Submitting a query of only spaces must open nothing.
        searchView.setQuery("   ", true)
        idle()
        assertTrue(opened.isEmpty())

        searchView.setQuery("library hours", true)
        idle()
        // The query goes into the search input's parameter, filter, on its path, with the space
        // percent-encoded as %20.
        assertEquals(listOf("http://127.0.0.1:8080/search/index?filter=library%20hours"), opened)
        scope.cancel()
    }

    @Test
    fun navigationButtonOpensTheDrawerThenGoesBackAndIsNoneWithoutNavigation() {
        val viewModel = newViewModel()
        val actions = mutableListOf<NavigationAction>()
        // Records every navigation action in the order emitted.
        viewModel.navigationAction.observeForever { actions += it }
        idle()

        // With showNavigation true, the first action opens the drawer. Calling its onNavigate
        // switches to a back action, and calling that switches back.
        val openDrawer = actions.last()
        assertTrue(openDrawer is OpenDrawerNavigationAction)
        openDrawer.onNavigate.invoke()
        idle()
        val back = actions.last()
        assertTrue(back is BackNavigationAction)
        back.onNavigate.invoke()
        idle()
        assertTrue(actions.last() is OpenDrawerNavigationAction)

        // copy pushes a new menu through the StateFlow. The action becomes the shared NONE
        // instance, so it is checked by identity.
        menus.value = menus.value!!.copy(showNavigation = false)
        idle()
        assertSame(NoNavigationAction.NONE, actions.last())
    }
}
