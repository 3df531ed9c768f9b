package welbemex.kurogo.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageButton
import android.widget.ImageView
import com.google.android.material.bottomnavigation.BottomNavigationView
import api.ApiClient
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import api.AppConfig
import api.LoginRedirect
import app.dependencies.ConnectionDialogJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import prefs.Preferences
import site.ApiResponseCache
import res.R
import site.StandInServer
import site.waitFor
import welbemex.kurogo.application.KurogoApplication
import welbemex.kurogo.cookies.AppExitCookieCleanupService
import java.time.Duration
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import site.ApiRepository
import session.LoginSessionHandler

@RunWith(RobolectricTestRunner::class)
class ModuleActivityTest {

    /**
     * Read from KurogoApplication.instance when the test instance is made. The tests use it for
     * system services, granted permissions and activities started through the application context.
     */
    private val application = KurogoApplication.instance

    /** Taps a link to [url] in the page the screen shows. */
    private fun tap(activity: android.app.Activity, url: String): Boolean {
        val webView = activity.findViewById<WebView>(app.R.id.web_view)!!
        // Calls the installed WebViewClient's shouldOverrideUrlLoading directly, so a tap is
        // simulated without any rendering. The request is a main-frame GET with a user gesture and
        // no redirect. The Boolean result is the client's own answer to whether it took the URL.
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : android.webkit.WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    @Test
    fun theAppStartsAndShowsTheSiteHomeContentFromItsServer() {
        StandInServer.start().use { server ->
            Preferences.getGlobalPreferences().edit().putString(AppConfig.KEY_BASE_URL, server.baseUrl).commit()
            // Built only after the server's base URL is stored in the global preferences, so the
            // app's first requests go to this server.
            val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
            val activity = controller.get()
            val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
            // All three conditions are awaited together before any assertion, since the site's
            // configuration and content load in the background.
            waitFor { tabs.menu.size() == 3 && activity.title == "Home" && tabs.background is ColorDrawable }

            // The tab titles come in this order. Later selectedItemId values 0 and 2 pick Home and
            // Events, so item ids match positions here.
            assertEquals(listOf("Home", "News", "Events"), (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title.toString() })
            assertEquals(View.VISIBLE, tabs.visibility)
            // the top bar has the shown tab's title, and no image where the site names none
            assertEquals("Home", activity.title)
            assertEquals("Home", activity.findViewById<welbemex.kurogo.views.Toolbar>(app.R.id.toolbar)!!.title)
            // A null drawable means nothing was loaded into the toolbar's image view.
            assertNull(activity.findViewById<ImageView>(app.R.id.toolbar_image)!!.drawable)
            // the tab bar and the side menu have the site's colours
            assertEquals(Color.parseColor("#f4f4f4"), (tabs.background as ColorDrawable).color)
            assertEquals(Color.parseColor("#1f3a5f"), tabs.itemIconTintList!!.getColorForState(intArrayOf(android.R.attr.state_checked), 0))
            assertEquals(Color.parseColor("#707070"), tabs.itemTextColor!!.defaultColor)
            assertEquals(Color.parseColor("#1f3a5f"), (activity.findViewById<View>(app.R.id.module_navigation_menu)!!.background as ColorDrawable).color)
            val repository = activity.component.getContentRepository()
            val snapshot = repository.snapshots.value
            // The selected tab's root is the site's home path.
            assertEquals("http://127.0.0.1:8080/home/", snapshot.items[snapshot.selectedIndex].config.rootKgoUrl.toString())

            // the top bar's button opens the side menu with the site's menus; a link there shows its page
            val toolbar = activity.findViewById<welbemex.kurogo.views.Toolbar>(app.R.id.toolbar)!!
            // Finds the navigation button by type among the toolbar's children. It is a lambda, so
            // each use looks the button up afresh.
            val navigationButton = { (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton } }
            // The drawer is the side menu view's parent, cast to DrawerLayout.
            val drawer = activity.findViewById<View>(app.R.id.module_navigation_menu)!!.parent as DrawerLayout
            navigationButton().performClick()
            val rows = activity.findViewById<RecyclerView>(app.R.id.navigation_menu_items)!!
            // Robolectric draws no frames: the drawer's slide is driven here
            waitFor { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) && rows.childCount == 5 }
            assertTrue(drawer.isDrawerOpen(GravityCompat.START))
            assertEquals(5, rows.childCount) // search, "Explore", News, Events, footer
            // Row 2 is the News link in the row order above. Clicking it should push the news page
            // over the home root and close the drawer.
            rows.getChildAt(2).performClick()
            // The selected tab's stack of pages: one entry is the root, and each opened page adds
            // one.
            val entries = { snapshot.items[snapshot.selectedIndex].content.entries.value }
            // Two entries mean the news page sits over the root; the drawer must also have closed.
            waitFor { drawer.computeScroll(); entries().size == 2 && !drawer.isDrawerOpen(GravityCompat.START) }
            assertEquals("http://127.0.0.1:8080/news/", entries().last().kgoUrl.toString())
            assertTrue(!drawer.isDrawerOpen(GravityCompat.START))

            // with a page over the tab's root the button goes back
            navigationButton().performClick()
            // The same toolbar button now acts as back and pops the news entry, leaving only the
            // root.
            waitFor { entries().size == 1 }
            assertEquals(1, entries().size)

            // a tapped tab shows its page; the first tab keeps its own
            val pager = activity.component.getModuleContentViewModel().pager
            // Reads the first tab's web view model from the pager. It is null until that tab's
            // request has a result.
            val homePage = { (pager.tabs.value!![0] as app.content.viewmodel.ContentRequestViewModel).resultLiveData.value?.webViewViewModel }
            val shownUrl = { activity.findViewById<WebView>(app.R.id.web_view)?.let { shadowOf(it).lastLoadDataWithBaseURL?.baseUrl } }
            // The home model must exist before a reference is kept, so identity can be compared
            // after switching tabs.
            waitFor { homePage()?.siteConfig?.url == "http://127.0.0.1:8080/home/" }
            val kept = homePage()
            // Item id 2 is Events, which should make the repository's selectedIndex 2.
            tabs.selectedItemId = 2
            waitFor { shownUrl() == "http://127.0.0.1:8080/events/" && toolbar.title == "Events" }
            assertEquals(2, repository.snapshots.value.selectedIndex)
            assertEquals("http://127.0.0.1:8080/events/", shownUrl())
            assertEquals("Events", toolbar.title)
            tabs.selectedItemId = 0
            waitFor { shownUrl() == "http://127.0.0.1:8080/home/" }
            // Identity, not equality: switching away and back keeps the first tab's model instead
            // of building a new one.
            assertTrue(kept === homePage())

            // the shown page hears when the screen hides and shows again
            val script = { shadowOf(activity.findViewById<WebView>(app.R.id.web_view)!!).lastEvaluatedJavascript.orEmpty() }
            // Pausing should make the app evaluate script that fires pagehide.
            // lastEvaluatedJavascript holds only the latest script, so the test matches the quoted
            // event name.
            controller.pause()
            waitFor { "'pagehide'" in script() }
            assertTrue("'pagehide'" in script())
            // Resuming fires pageshow the same way.
            controller.resume()
            waitFor { "'pageshow'" in script() }
            assertTrue("'pageshow'" in script())

            // the shown tab picked again loads the tabs anew
            tabs.selectedItemId = 0
            // Picking id 0 while it is already shown must build a new model, so identity with kept
            // no longer holds.
            waitFor { homePage() != null && homePage() !== kept }
            assertTrue(homePage() !== kept)
        }
    }

    /**
     * onSiteCopy hands the block the server and the site directory it serves. Writing files there
     * changes later responses, which the refresh and reconnect steps rely on.
     */
    @Test
    fun aLinkGivenToTheScreenShowsItsPageWhoseControlBarActs() {
        StandInServer.onSiteCopy { server, site ->
            val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
            val activity = controller.get()
            // The last content loaded through loadDataWithBaseURL, with its data and base URL;
            // null before the first page.
            val shown = { activity.findViewById<WebView>(app.R.id.web_view)?.let { shadowOf(it).lastLoadDataWithBaseURL } }
            waitFor { shown()?.data?.contains("Welcome to Example University") == true }
            assertEquals(server.baseUrl + "home/", shown()!!.baseUrl)

            // a link given to the screen opens over the tab's root; a page outside the site shows the control bar
            val outside = "http://localhost:${server.port}/news/"
            // The same page under another host name counts as outside the site. Given to the
            // running activity as a new intent, it opens over the root and brings up the browser
            // control bar.
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(outside)))
            waitFor { shown()?.data?.contains("Campus news") == true }
            val bar = activity.findViewById<View>(app.R.id.browser_control)!!
            assertEquals(View.VISIBLE, bar.visibility)
            val repository = activity.component.getContentRepository()
            // Two entries: the root plus the page the link opened.
            assertEquals(2, repository.snapshots.value.let { it.items[it.selectedIndex].content.entries.value.size })
            // the top bar's button goes back while the tab holds more than its root, else opens the side menu
            val topBarButton = { activity.findViewById<androidx.appcompat.widget.Toolbar>(app.R.id.toolbar)!!.navigationContentDescription }
            // The toolbar's navigation content description shows which action the button has:
            // close_drawer while pages sit over the root, and open_drawer once only the root is
            // left.
            waitFor { topBarButton() == activity.getString(app.R.string.close_drawer) }
            assertEquals(activity.getString(app.R.string.close_drawer), topBarButton())

            // a link tapped in the page opens over it
            val tap = { url: String -> tap(activity, url) }
            // true means the client handles the link itself rather than letting the WebView
            // navigate.
            assertTrue(tap(server.baseUrl + "events/"))
            waitFor { shown()?.data?.contains("Upcoming events") == true }
            // Three entries: the root, the news page and the events page.
            assertEquals(3, repository.snapshots.value.let { it.items[it.selectedIndex].content.entries.value.size })
            // an app link no handler takes opens nothing
            assertTrue(tap("kgo://unknown/page"))
            // a mail link goes to the mail app, an intent link to the app it names
            assertTrue(tap("mailto:news@example.org"))
            waitFor { shadowOf(application).peekNextStartedActivity() != null }
            // The mail link is started through the application context, so the application's
            // shadow records it. nextStartedActivity also takes it off the queue, leaving the
            // queue empty for the next check.
            assertEquals(Intent.ACTION_SENDTO, shadowOf(application).nextStartedActivity.action)
            assertTrue(tap("intent://scan/#Intent;scheme=zxing;package=org.example.scanner;end"))
            waitFor { shadowOf(application).peekNextStartedActivity() != null }
            // The intent link is parsed so that the started intent targets the package named in
            // it.
            assertEquals("org.example.scanner", shadowOf(application).nextStartedActivity.`package`)
            shadowOf(Looper.getMainLooper()).idle()
            // After idling, the stack still holds three entries: the unknown, mail and intent
            // links added no page.
            assertEquals(3, repository.snapshots.value.let { it.items[it.selectedIndex].content.entries.value.size })
            // Back pops the events page, which shows news again.
            activity.onBackPressed()
            waitFor { shown()?.data?.contains("Campus news") == true }

            // refresh fetches the page again
            java.io.File(site, "news/index.html").writeText("<p>Later news</p>")
            // The news file was rewritten just before, so only a fresh fetch can produce this
            // exact body.
            activity.findViewById<View>(app.R.id.internal_browser_control_refresh_button)!!.performClick()
            waitFor { shown()?.data == "<p>Later news</p>" }
            assertEquals("<p>Later news</p>", shown()!!.data)

            // open outside the app
            activity.findViewById<View>(app.R.id.internal_browser_control_open_external_button)!!.performClick()
            // Open-external starts ACTION_VIEW from the activity. Only the start of its data is
            // compared with the outside address.
            waitFor { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
            assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith(outside))

            // back leaves the page for the tab's root; the bar offers it while the tab holds more than its root
            assertTrue(activity.findViewById<View>(app.R.id.internal_browser_control_back_button)!!.isEnabled)
            // Back returns to the home root, which is inside the site, so the control bar is set
            // to GONE.
            activity.findViewById<View>(app.R.id.internal_browser_control_back_button)!!.performClick()
            waitFor { shown()?.data?.contains("Welcome") == true }
            assertEquals(server.baseUrl + "home/", shown()!!.baseUrl)
            assertEquals(View.GONE, activity.findViewById<View>(app.R.id.browser_control)!!.visibility)
            waitFor { topBarButton() == activity.getString(app.R.string.open_drawer) }
            assertEquals(activity.getString(app.R.string.open_drawer), topBarButton())

            // forward opens again the page back left
            activity.findViewById<View>(app.R.id.internal_browser_control_forward_button)!!.performClick()
            // performClick works on the forward button even while its bar is hidden. Forward
            // reopens the rewritten news page.
            waitFor { shown()?.data == "<p>Later news</p>" }
            assertEquals("<p>Later news</p>", shown()!!.data)
            // Back to home, so that home is the shown page when the connection drops.
            activity.onBackPressed()
            waitFor { shown()?.data?.contains("Welcome") == true }

            // back online after a loss, the shown page is fetched anew
            val manager = shadowOf(application.getSystemService(ConnectivityManager::class.java)!!)
            // The active network is passed to each callback the shadow has registered, and onLost
            // is called by hand to simulate losing it.
            val network = application.getSystemService(ConnectivityManager::class.java)!!.activeNetwork!!
            manager.networkCallbacks.forEach { it.onLost(network) }
            waitFor { activity.findViewById<View>(app.R.id.offline_message)?.isShown == true }
            // The home file changes while offline, so an exact match later shows the page was
            // fetched again after the connection returned.
            java.io.File(site, "home/index.html").writeText("<h1>Welcome back</h1>")
            manager.networkCallbacks.forEach { it.onAvailable(network) }
            waitFor { shown()?.data == "<h1>Welcome back</h1>" }
            assertEquals("<h1>Welcome back</h1>", shown()!!.data)
        }
    }

    /**
     * The link intent is given at build time, before any content exists. It should still open over
     * the first tab once the tabs arrive.
     */
    @Test
    fun aLinkThatStartsTheAppBeforeAnyContentShowsItsPageOverTheSelectedTab() {
        // The site copy gets a courses page written before the test uses the server.
        StandInServer.onSiteCopy({ site -> java.io.File(site, "courses").mkdirs(); java.io.File(site, "courses/index.html").writeText("<h1>Courses</h1>") }) { server, _ ->
            val link = Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl + "courses/"))
            val activity = Robolectric.buildActivity(ModuleActivity::class.java, link).setup().get()
            val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
            val shown = { activity.findViewById<WebView>(app.R.id.web_view)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data } }
            waitFor { tabs.menu.size() == 3 && shown() == "<h1>Courses</h1>" }
            assertEquals("<h1>Courses</h1>", shown())
            val tab = activity.component.getContentRepository().snapshots.value.selected!!
            // The selected tab keeps its home root; the linked page sits over it, making two
            // entries.
            assertEquals(server.baseUrl + "home/", tab.config.rootKgoUrl.toString())
            assertEquals(2, tab.content.entries.value.size)
        }
    }

    /**
     * The page callbacks are called by hand, and SwipeRefreshLayout's refreshing flag must follow
     * onPageStarted and then onPageFinished.
     */
    @Test
    fun theSpinnerShowsWhileTheWebViewLoadsAPage() {
        StandInServer.onSiteCopy { server, _ ->
            val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
            val webView = { activity.findViewById<WebView>(app.R.id.web_view) }
            // Waits for the first page so that the client and the layout exist.
            waitFor { webView()?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
            val spinner = activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(app.R.id.swipe_refresh_layout)!!
            val client = shadowOf(webView()!!).webViewClient
            client.onPageStarted(webView(), server.baseUrl + "home/", null)
            waitFor { spinner.isRefreshing }
            assertTrue(spinner.isRefreshing)
            client.onPageFinished(webView(), server.baseUrl + "home/")
            waitFor { !spinner.isRefreshing }
            assertTrue(!spinner.isRefreshing)
        }
    }

    @Test
    fun aLinkThatLeavesThePageInPlaceEndsItsBusyState() {
        StandInServer.onSiteCopy { _, _ ->
            val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
            waitFor { activity.findViewById<WebView>(app.R.id.web_view)?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
            val spinner = activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(app.R.id.swipe_refresh_layout)!!
            val page = activity.component.getModuleContentViewModel().pager.tabs.value!![0] as app.content.viewmodel.ContentRequestViewModel
            val busy = mutableListOf<Boolean>()
            // Records every refreshState value the home model emits; observeForever needs no
            // lifecycle owner.
            page.resultLiveData.value!!.webViewViewModel.refreshState.observeForever { busy += it }
            // A kgo link that the client takes without changing the page.
            assertTrue(tap(activity, "kgo://bridge/noop"))
            waitFor { busy.size > 1 && !spinner.isRefreshing }
            // Exactly true then false, in that order: the link marks the page busy and then ends
            // that state, and the spinner follows.
            assertEquals(listOf(true, false), busy)
            assertTrue(!spinner.isRefreshing)
        }
    }

    @Test
    fun aPageScrolledDownComesBackThereAfterAnotherTab() {
        StandInServer.onSiteCopy { server, _ ->
            val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
            val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
            val webView = { activity.findViewById<WebView>(app.R.id.web_view) }
            val shownUrl = { webView()?.let { shadowOf(it).lastLoadDataWithBaseURL?.baseUrl } }
            waitFor { tabs.menu.size() == 3 && shownUrl() == server.baseUrl + "home/" }
            // Scrolls the home page to 400. The news tab must show at 0, and returning to home
            // must restore 400.
            webView()!!.scrollTo(0, 400)
            tabs.selectedItemId = 1
            waitFor { shownUrl() == server.baseUrl + "news/" }
            // The WebView found now shows news at the top, so the home offset is not carried over.
            assertEquals(0, webView()!!.scrollY)
            tabs.selectedItemId = 0
            waitFor { shownUrl() == server.baseUrl + "home/" }
            assertEquals(400, webView()!!.scrollY)
        }
    }

    @Test
    fun theTopBarShowsTheSiteImageAndTheUsersItemAndNoDrawerButtonWhereTheSiteShowsNoSideMenu() {
        // Before use, the site copy gets a 4x4 PNG logo and a navbar image in the site
        // configuration. It also turns off the site home's navigation bar and the side menu, and
        // gets a user-menu response.
        StandInServer.onSiteCopy({ site ->
            java.io.File(site, "images").mkdirs()
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", java.io.File(site, "images/logo.png"))
            val config = java.io.File(site, "api/siteconfig.json")
            config.writeText(config.readText().replace("\"navbarImage\": null", "\"navbarImage\": \"http://127.0.0.1:8080/images/logo.png\"")
                .replace("\"siteHomeHasNavigationBar\": true", "\"siteHomeHasNavigationBar\": false"))
            val menus = java.io.File(site, "api/menus.json")
            menus.writeText(menus.readText().replace("\"showNavigation\": true", "\"showNavigation\": false"))
            // The user-menu response gives a display name and the page the item opens.
            java.io.File(site, "api/usermenu.json").writeText("""{"response": {"id": "jdoe", "displayName": "Jo Doe", "url": "http://127.0.0.1:8080/news/"}}""")
        }) { server, _ ->
            // Android makes the manifest's providers at the app's start; Robolectric makes none: Picasso's is made here
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
            val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
            val toolbar = activity.findViewById<welbemex.kurogo.views.Toolbar>(app.R.id.toolbar)!!
            val image = activity.findViewById<ImageView>(app.R.id.toolbar_image)!!
            val topBar = activity.findViewById<View>(app.R.id.module_toolbar)!!
            // Waits for the logo and for the single user item in the toolbar's menu.
            waitFor { image.drawable != null && toolbar.menu.size() == 1 }
            assertTrue(image.drawable != null)
            // the site's home shows no top bar; a site without a side menu has no drawer button and a shut drawer
            assertEquals(View.GONE, topBar.visibility)
            assertNull(toolbar.navigationIcon)
            val drawer = activity.findViewById<View>(app.R.id.module_navigation_menu)!!.parent as DrawerLayout
            // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut to the user.
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START))

            // the user's item with the count of their unread messages; it opens their page, which shows the top bar
            application.dependencies.getApiRepository().unreadMessages.value = site.ApiRepository.UnreadMessages(tabs.TabBadge.Count(2))
            val badge = { toolbar.getTag(app.R.id.user_menu_badge_drawable) as com.google.android.material.badge.BadgeDrawable? }
            waitFor { badge()?.number == 2 }
            val item = toolbar.menu.getItem(0)
            assertEquals("Jo Doe", item.title)
            assertTrue(item.icon != null)
            assertEquals(2, badge()!!.number)
            // Runs the user item's action as a menu tap would, with flags 0.
            toolbar.menu.performIdentifierAction(item.itemId, 0)
            val top = { activity.component.getContentRepository().snapshots.value.selected?.content?.entries?.value?.last()?.kgoUrl?.toString() }
            // The item opens the news path, and the top bar becomes visible once that page shows.
            waitFor { top() == server.baseUrl + "news/" && topBar.visibility == View.VISIBLE }
            assertEquals(server.baseUrl + "news/", top())
            assertEquals(View.VISIBLE, topBar.visibility)
        }
    }

    @Test
    fun aFileThePageStartsIsDownloadedNotifiedAndOpenedAndAMissingOneFails() {
        StandInServer.onSiteCopy({ site ->
            java.io.File(site, "files").mkdirs()
            // The file's text is compared with the download byte for byte later.
            java.io.File(site, "files/guide.pdf").writeText("%PDF-1.4 guide")
        }) { server, _ ->
            val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
            val webView = { activity.findViewById<WebView>(app.R.id.web_view) }
            waitFor { webView()?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
            val notifications = shadowOf(activity.getSystemService(android.app.NotificationManager::class.java))
            val texts = { notifications.allNotifications.map { it.extras.getString(android.app.Notification.EXTRA_TEXT) } }

            // Fires the WebView's DownloadListener as a page would, with an empty user agent and
            // content disposition, the PDF type and length 14, the size of the file's text.
            shadowOf(webView()!!).downloadListener.onDownloadStart(server.baseUrl + "files/guide.pdf", "", "", "application/pdf", 14)
            // The download is expected in the app's external Downloads directory, named after the
            // URL's last segment.
            val file = java.io.File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "guide.pdf")
            // The result is announced in a notification's EXTRA_TEXT.
            waitFor { texts().contains("Downloaded guide.pdf") }
            assertEquals("%PDF-1.4 guide", file.readText())
            assertTrue(texts().contains("Downloaded guide.pdf"))
            // the message above the tabs opens it
            waitFor { activity.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
            val snackbar = activity.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!
            snackbar.performClick()
            val opened = shadowOf(activity.application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("application/pdf", opened.type)
            // Opened through a content URI rather than a file path, with the download's MIME type.
            assertEquals("content://com.welbemex.beacon.files/downloads/guide.pdf", opened.dataString)
            // so does a file: link to it in a page
            assertTrue(tap(activity, Uri.fromFile(file).toString()))
            waitFor { shadowOf(activity.application).peekNextStartedActivity() != null }
            assertEquals(opened.dataString, shadowOf(activity.application).nextStartedActivity.dataString)

            shadowOf(webView()!!).downloadListener.onDownloadStart(server.baseUrl + "files/missing.pdf", "", "", "application/pdf", 0)
            waitFor { texts().contains("Could not download missing.pdf") }
            assertTrue(texts().contains("Could not download missing.pdf"))
        }
    }

    @Test
    fun aPagesFullScreenViewFileInputAndLocationPromptGoThroughItsChromeClient() {
        StandInServer.start().use { server ->
            Preferences.getGlobalPreferences().edit().putString(AppConfig.KEY_BASE_URL, server.baseUrl).commit()
            val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
            val webView = { activity.findViewById<WebView>(app.R.id.web_view) }
            // Waits until a WebChromeClient is installed on the page.
            waitFor { webView()?.let { shadowOf(it).webChromeClient } != null }
            val client = shadowOf(webView()!!).webChromeClient!!

            // a full-screen view shows over the screen until back closes it
            var hidden = false
            val video = View(activity)
            // The callback records when the app asks the page to hide its view.
            client.onShowCustomView(video) { hidden = true }
            val container = activity.findViewById<android.widget.FrameLayout>(app.R.id.screen_view_model_custom_view)!!
            assertEquals(View.VISIBLE, container.visibility)
            assertEquals(video, container.getChildAt(0))
            // Back closes the full-screen view first: it calls the callback and hides the
            // container.
            activity.onBackPressed()
            assertTrue(hidden)
            assertEquals(View.GONE, container.visibility)

            // a file input's pick comes back to the page
            var picked: Array<Uri>? = null
            // A file input with an image filter. The app should start a chooser for a result.
            client.onShowFileChooser(webView()!!, { picked = it }, object : android.webkit.WebChromeClient.FileChooserParams() {
                override fun getMode() = MODE_OPEN
                override fun getAcceptTypes() = arrayOf("image/*")
                override fun isCaptureEnabled() = false
                override fun getTitle() = null
                override fun getFilenameHint() = null
                override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            })
            waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
            // Answers the chooser with RESULT_OK and one content URI, which the callback should
            // get as a one-element array.
            shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/1")))
            waitFor { picked != null }
            assertEquals(listOf("content://files/1"), picked!!.map { it.toString() })

            // the page's location prompt follows the app's permission
            val answers = mutableListOf<Boolean>()
            // Two prompts around the grant: the first is refused without ACCESS_FINE_LOCATION and
            // the second is allowed after it, giving false then true.
            client.onGeolocationPermissionsShowPrompt(server.baseUrl) { _, allow, _ -> answers += allow }
            shadowOf(application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
            client.onGeolocationPermissionsShowPrompt(server.baseUrl) { _, allow, _ -> answers += allow }
            assertEquals(listOf(false, true), answers)
        }
    }

    @Test
    fun theOfflineMessageShowsWhileTheConnectionIsLostAndHidesWhenItComesBack() {
        // No server is set up here. The test looks only at the splash and the offline message,
        // which do not need content.
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        val manager = shadowOf(application.getSystemService(ConnectivityManager::class.java)!!)
        val network = application.getSystemService(ConnectivityManager::class.java)!!.activeNetwork!!
        val offlineShown = { activity.findViewById<View>(app.R.id.offline_message)?.isShown == true }
        // with no site content yet, the splash shows where the pages go, and no tab bar
        assertTrue(activity.findViewById<View>(app.R.id.splash_busy_box)!!.isShown)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_navigation)!!.visibility)
        // Waits until the app has registered its network callback, otherwise onLost would reach
        // nobody.
        waitFor { manager.networkCallbacks.isNotEmpty() }
        manager.networkCallbacks.forEach { it.onLost(network) }
        waitFor(offlineShown)
        assertTrue(offlineShown())

        // onAvailable on the same callbacks must hide the message again.
        manager.networkCallbacks.forEach { it.onAvailable(network) }
        waitFor { !offlineShown() }
        assertTrue(!offlineShown())
    }

    @Test
    fun resumingStartsTheCookieCleanupOnlyWithItsFlag() {
        // Edits the package's meta-data in place before each activity is set up, where the flag is
        // read.
        val metaData = shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName).applicationInfo!!.metaData
        // "false" starts no service.
        metaData.putString("IsEnabledAggressiveSessionCookieClearance", "false")
        val off = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        assertNull(shadowOf(off).nextStartedService)

        // " TRUE " still counts as enabled, so the check trims the value and ignores case.
        metaData.putString("IsEnabledAggressiveSessionCookieClearance", " TRUE ")
        val on = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        assertEquals(AppExitCookieCleanupService::class.java.name, shadowOf(on).nextStartedService.component!!.className)
    }

    @Test
    fun aLoginPageTheServerRedirectsToIsOpened() {
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
        val repository = activity.component.getContentRepository()

        // Calls the API client's login-redirect callback directly, with no server running.
        ApiClient.callbacks.onLoginRedirect(LoginRedirect("http://127.0.0.1:8080/login/"))
        val shown = { repository.snapshots.value.let { it.items.getOrNull(it.selectedIndex)?.content?.entries?.value?.last()?.kgoUrl?.toString() } }
        waitFor { shown() != null }

        assertEquals("http://127.0.0.1:8080/login/", shown())
        // The login is under way: its progress is not complete.
        assertEquals(false, activity.component.getContentPipelineManager().session.loginProgress.value.isComplete)
    }

    @Test
    fun anExternalLoginWaitsOfflineUnderTheConnectionDialogThenRunsOutsideAloneUntilItsResult() = StandInServer.start().use { server ->
        Preferences.getGlobalPreferences().edit().putString(AppConfig.KEY_BASE_URL, server.baseUrl).commit()
        val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
        val connectivity = application.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        // Keeps the online NetworkInfo for later. Setting it to null makes the app see no
        // connection.
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)

        // An external login, by its _kgourl_type parameter.
        val login = Intent(Intent.ACTION_VIEW, Uri.parse("kgo://login/login/?_kgologin_action=login&_kgourl_type=external"))
        controller.newIntent(login)
        // Offline, the login waits behind the connection dialog, titled "No connection".
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("No connection", shadowOf(dialog).title)

        // Restoring the network info and firing onAvailable ends the wait. The dialog closes and
        // the login activity starts for a result.
        shadowOf(connectivity).setActiveNetworkInfo(online)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        val shadowActivity = shadowOf(controller.get())
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // Each poll takes one started activity off the queue; only the one with request code 30 is
        // kept.
        waitFor { !dialog.isShowing && shadowActivity.nextStartedActivityForResult?.takeIf { it.requestCode == 30 }?.also { started = it } != null }
        assertEquals("/login/", started!!.intent.data!!.path)

        // while it runs another login is dropped; the login page's result ends it
        val loginStarted = { generateSequence { shadowActivity.nextStartedActivityForResult }.any { it.requestCode == 30 } }
        // loginStarted drains the queue looking for request code 30. A second login while the
        // first runs must start nothing, even after three seconds of main-looper time.
        controller.newIntent(login)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(!loginStarted())
        // A cancelled result ends the running login, so the next login link starts one again.
        shadowActivity.receiveResult(started!!.intent, android.app.Activity.RESULT_CANCELED, null)
        controller.newIntent(login)
        var restarted = false
        // The answer is kept in a variable because loginStarted drains the queue, and a second
        // call would find it empty.
        waitFor { restarted = loginStarted(); restarted }
        assertTrue(restarted)

        // a login request link sends the request to the site; one it refuses is told
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("kgo://login/request?_kgologin_request=" + Uri.encode(server.baseUrl + "missing/"))))
        // The request link points at a path the server lacks. The refusal reaches the user as a
        // toast with the status.
        waitFor { ShadowToast.showedToast("HTTP 404") }
        assertTrue(ShadowToast.showedToast("HTTP 404"))
    }

    @Test
    fun theConnectionDialogClosesWhenItsWaitIsCancelled() = StandInServer.start().use { server ->
        Preferences.getGlobalPreferences().edit().putString(AppConfig.KEY_BASE_URL, server.baseUrl).commit()
        Robolectric.buildActivity(ModuleActivity::class.java).setup()
        // Offline before the job runs, so ConnectionDialogJob shows its dialog.
        shadowOf(application.getSystemService(ConnectivityManager::class.java)!!).setActiveNetworkInfo(null)
        // Launched on the main dispatcher in GlobalScope, so the test holds the Job and can cancel
        // it.
        val wait = GlobalScope.launch(Dispatchers.Main) { ConnectionDialogJob(application.dependencies).run() }
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Cancelling the wait must dismiss the dialog; idling runs the posted work before the
        // check.
        wait.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    /** A front server on [standIn]: [answer] gives some requests (path and query) a status and a Location of its own, the rest go on. */
    private fun frontServer(standIn: StandInServer, answer: (String) -> Pair<Int, String?>?): HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // One handler takes every path; use closes the exchange even when forwarding throws.
            createContext("/") { exchange ->
                exchange.use {
                    // answer gets path and query. A non-null pair replaces forwarding, and its
                    // second value, when present, becomes the Location header.
                    val own = answer(exchange.requestURI.toString())
                    own?.second?.let { exchange.responseHeaders.set("Location", it) }
                    val connection = URL(standIn.baseUrl.trimEnd('/') + exchange.requestURI).takeIf { own == null }?.openConnection() as HttpURLConnection?
                    val code = own?.first ?: connection!!.responseCode
                    // Error statuses of 400 and above are read from errorStream. An answer of the
                    // front server's own has an empty body.
                    val body = connection?.let { (if (code >= 400) it.errorStream else it.inputStream).use { stream -> stream.readBytes() } } ?: ByteArray(0)
                    connection?.contentType?.let { exchange.responseHeaders.set("Content-Type", it) }
                    // A length of -1 tells HttpServer that no body follows; otherwise the exact
                    // length is sent.
                    exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
                    exchange.responseBody.write(body)
                }
            }
            // Bound to an ephemeral loopback port; the caller stops it.
            start()
        }

    @Test
    fun signingInAnExpiryAndASignOutRunThroughTheLoginWorkflow() = StandInServer.onSiteCopy({ site ->
        java.io.File(site, "api/login.json").writeText("""{"response": [{"kind": "primary", "name": "Ann Smith", "value": "s-1"}]}""")
        // Login and members pages, so that the redirect targets exist.
        for (page in listOf("login", "members")) java.io.File(site, "$page/index.html").apply { parentFile!!.mkdirs() }.writeText("<h1>$page</h1>")
    }) { server, _ ->
        val asked = java.util.Collections.synchronizedList(mutableListOf<String>())
        // lateinit because the handler uses base, which is known only once the server has its
        // port.
        lateinit var base: String
        // the site's server as the stand-in cannot be: it refuses a bad ticket, answers a login request once, ends the
        // session on a private page and sends the first visit of the members' page to its login page
        val front = frontServer(server) { request ->
            val path = request.substringBefore('?')
            asked += path
            when {
                // Any login API call other than the exact ticket T1 query is refused with 403.
                path == "/api/login" && request != "/api/login?ticket=T1" -> 403 to null
                // The first ticket request is redirected to an app link that carries ticket T1.
                // Later ones get 410, which lets the test check it is sent only once.
                path == "/sso/ticket" -> if (asked.count { it == path } == 1) 302 to "kgo:///plain/notabs?ticket=T1" else 410 to null
                // The private page answers 401, ending the session.
                path == "/private/" -> 401 to null
                // Only the first visit to the members page is redirected to the login page; the
                // second is forwarded.
                path == "/members/" && asked.count { it == path } == 1 -> 302 to base + "login/"
                else -> null
            }
        }
        try {
            base = "http://127.0.0.1:${front.address.port}/"
            val saved = Preferences.getGlobalPreferences()
            saved.edit().putString(AppConfig.KEY_BASE_URL, base).commit()
            val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
            val component = controller.get().component
            val pipeline = component.getContentPipelineManager()
            val session = pipeline.session
            val repository = application.dependencies.getApiRepository()
            val top = { component.getContentRepository().snapshots.value.selected?.content?.entries?.value?.last()?.kgoUrl?.toString() }
            val shown = { top()?.let { Uri.parse(it).path } }
            val open = { url: String -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            val hellos = { asked.count { it == "/api/hello" } }
            // Three items mean the tabs have loaded.
            waitFor { component.getContentRepository().snapshots.value.items.size == 3 }

            // on the site's login page, opened from a page, a refused ticket shows its refusal
            open(base + "news/")
            waitFor { shown() == "/news/" }
            open("kgo://login/login/?_kgologin_action=login")
            // The login page opened from news carries a _kgologin_referrer parameter.
            waitFor { top()?.contains("_kgologin_referrer") == true }
            // A bad ticket makes the login API call fail with 403, which shows as the status
            // banner with no user.
            open("kgo:///plain/notabs?ticket=bad")
            waitFor { pipeline.statusBanner.value == "HTTP 403" }
            assertEquals("HTTP 403", pipeline.statusBanner.value)
            assertNull(session.user.value)

            // the site's answer to a good one signs its user in, keeps the site, takes the refusal away and shows that page again
            open("kgo:///plain/notabs?ticket=T1")
            waitFor { session.user.value != null && shown() == "/news/" && pipeline.statusBanner.value == null }
            assertEquals("Ann Smith", session.user.value!!.displayName)
            assertTrue(repository.loggedInUser.value.isLoggedIn)
            assertEquals(server.baseUrl + "home/", saved.getString(LoginSessionHandler.KEY_SITE, null))
            assertEquals("/news/", shown())
            assertNull(pipeline.statusBanner.value)

            // a 401 while signed in signs out, drops the saved responses and fetches them again
            saved.edit().putString(ApiRepository.LOCATE_SITE, "{}").commit()
            // LOCATE_SITE was set to a marker just before. Its removal shows the saved responses
            // were dropped, and a higher hello count shows they were fetched again.
            var before = hellos()
            open(base + "private/")
            waitFor { session.user.value == null && hellos() > before && saved.getString(ApiResponseCache.HELLO, null) != null }
            assertNull(session.user.value)
            assertTrue(!repository.loggedInUser.value.isLoggedIn)
            assertNull(saved.getString(ApiRepository.LOCATE_SITE, null))
            assertTrue(hellos() > before)

            // a login request link is sent once; the sign-in its answer starts shows the page it was opened from
            open(base + "events/")
            waitFor { shown() == "/events/" }
            // The request link makes the app call the ticket path, whose redirect carries ticket
            // T1 and signs the user in.
            open("kgo://login/request?_kgologin_request=" + Uri.encode(base + "sso/ticket"))
            waitFor { session.user.value != null }
            val signedIn = System.currentTimeMillis()
            // Allows two seconds after sign-in for a repeat request; the count must stay at 1.
            waitFor { asked.count { it == "/sso/ticket" } > 1 || System.currentTimeMillis() - signedIn > 2000 }
            assertEquals(1, asked.count { it == "/sso/ticket" })
            assertEquals("/events/", shown())

            // the site ends the session: the user is signed out and the content fetched anew
            saved.edit().putString(ApiRepository.LOCATE_SITE, "{}").commit()
            before = hellos()
            // The session end link acts like the 401: the user is signed out, the marker is gone
            // and hello is fetched again.
            open("kgo://session/end")
            waitFor { session.user.value == null && hellos() > before }
            assertNull(session.user.value)
            assertNull(saved.getString(ApiRepository.LOCATE_SITE, null))
            assertTrue(hellos() > before)

            // a login the server's redirect started returns to the page asked for
            open(base + "members/")
            // The front server redirects the first members visit to the login page.
            waitFor { shown() == "/login/" }
            open("kgo:///plain/notabs?ticket=T1")
            // After the ticket the app returns to members, and this second visit is forwarded.
            waitFor { session.user.value != null && shown() == "/members/" }
            assertEquals("/members/", shown())
        } finally {
            // Stops the front server without delay, even when an assertion failed.
            front.stop(0)
        }
    }
}
