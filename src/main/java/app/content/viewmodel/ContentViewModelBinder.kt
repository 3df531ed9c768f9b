package app.content.viewmodel

import android.net.Uri
import android.view.Menu
import android.view.View
import android.webkit.WebView
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.R
import app.content.viewmodel.ControlBarViewModel.Action
import app.kgourl.KgoUrl
import binder.ViewModelBinder
import databinding.ActivityModuleBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import toolbar.ToolbarViewModel
import viewbinding.BinderFactory

/**
 * Binds the main screen: the top bar, the shown page with its control bar, the side menu, one bottom-navigation item per tab (as many as the bar holds), the selected tab checked, a tapped
 * tab shown, and the bar hidden while the on-screen keyboard is up.
 */
class ContentViewModelBinder : ViewModelBinder {
    override fun bind(coroutineScope: CoroutineScope, binding: ViewBinding, viewModel: ViewModel) {
        binding as ActivityModuleBinding
        val bar = binding.bottomNavigation
        val content = viewModel as ContentViewModel
        content.tabs.onEach { tabs ->
            bar.menu.clear()
            tabs.take(bar.maxItemCount).forEachIndexed { index, tab -> bar.menu.add(Menu.NONE, index, index, tab.title) }
            bar.visibility = if (tabs.isEmpty()) View.GONE else View.VISIBLE
        }.launchIn(coroutineScope)
        content.selectedIndex.onEach { index -> bar.menu.findItem(index)?.isChecked = true }.launchIn(coroutineScope)
        bar.setOnItemSelectedListener { item ->
            content.selectTab(item.itemId)
            true
        }
        // The top bar through the binder registered for its view model.
        getKoin().get<BinderFactory>().factories.getValue(ToolbarViewModel::class.java)()
            .bind(coroutineScope, binding.toolbar, content.toolbar)
        // The side menu in the drawer, opened from the top bar and closed when a page is shown.
        val menu = getKoin().get<NavigationMenuViewModel>()
        getKoin().get<BinderFactory>().factories.getValue(NavigationMenuViewModel::class.java)()
            .bind(coroutineScope, binding.navigationMenu, menu)
        content.drawerOpenings.onEach { binding.root.openDrawer(GravityCompat.START) }.launchIn(coroutineScope)
        content.shownRequests.onEach { binding.root.closeDrawers() }.launchIn(coroutineScope)
        // The shown page through the binder registered for its view model, in place of the one before.
        var shownPage: WebViewViewModel? = null
        content.page.onEach { page ->
            shownPage?.scope?.cancel()
            binding.page.webViewViewModelContainer.removeAllViews()
            binding.page.browserControl.removeAllViews()
            shownPage = page ?: return@onEach
            getKoin().get<BinderFactory>().factories.getValue(WebViewViewModel::class.java)()
                .bind(page.scope, binding.page, page)
            val webView = binding.page.root.findViewById<WebView>(R.id.web_view)!!
            content.shownRequests.onEach { page.controlBar.canGoBack.value = it.size > 1 || webView.canGoBack() }.launchIn(page.scope)
            // The control bar's buttons: back and forward in the page's history (back past its first page leaves it), refresh, and open outside the app.
            page.controlBar.actions.onEach { action ->
                when (action) {
                    Action.GO_BACK -> if (webView.canGoBack()) webView.goBack() else content.back()
                    Action.GO_FORWARD -> webView.goForward()
                    Action.REFRESH -> page.loadPage()
                    Action.OPEN_IN_EXTERNAL_BROWSER -> content.externalLinks.tryEmit(KgoUrl(Uri.parse(webView.url ?: page.siteConfig.url)))
                }
                page.controlBar.canGoForward.value = webView.canGoForward()
            }.launchIn(page.scope)
        }.launchIn(coroutineScope)
        content.keyboardVisible.onEach { shown ->
            bar.visibility = if (shown || bar.menu.size() == 0) View.GONE else View.VISIBLE
        }.launchIn(coroutineScope)
    }
}
