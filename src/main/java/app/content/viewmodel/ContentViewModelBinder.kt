package app.content.viewmodel

import android.content.res.ColorStateList
import android.view.Menu
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.combine
import app.events.RefreshEvent
import androidx.viewbinding.ViewBinding
import binder.ViewModelBinder
import databinding.ActivityModuleBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onEach
import toolbar.NoNavigationAction
import toolbar.ToolbarViewModel
import viewbinding.BinderFactory

/** The main screen's binder, as the binding of its content names it. */
typealias WebContentViewModelBinder = ContentViewModelBinder

/**
 * Binds the main screen: the top bar, the tabs' pages, the side menu where the site shows one, one bottom-navigation item per tab (as many as the bar
 * holds) in the site's colours, the selected tab checked, a tapped
 * tab shown, and the bar hidden while the on-screen keyboard is up.
 */
class ContentViewModelBinder : ViewModelBinder {
    /** The binders registered for each view model, looked up when first needed. */
    val resolver: Lazy<BinderFactory> = lazy { getKoin().get<BinderFactory>() }

    override fun bind(coroutineScope: CoroutineScope, binding: ViewBinding, viewModel: ViewModel) {
        binding as ActivityModuleBinding
        val bar = binding.bottomNavigation
        val content = viewModel as ContentViewModel
        content.tabs.onEach { tabs ->
            bar.menu.clear()
            tabs.take(bar.maxItemCount).forEachIndexed { index, tab -> bar.menu.add(Menu.NONE, index, index, tab.title) }
        }.launchIn(coroutineScope)
        content.currentIndex.asFlow().onEach { index -> bar.menu.findItem(index)?.isChecked = true }.launchIn(coroutineScope)
        // The site's colours: the bar, its items (the selected one in its own colour) and their badges.
        content.tabBarThemes.onEach { theme ->
            bar.setBackgroundColor(theme.backgroundColor)
            val itemColors = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), intArrayOf(theme.selectedItemColor, theme.itemColor))
            bar.itemIconTintList = itemColors
            bar.itemTextColor = itemColors
            for (index in 0 until bar.menu.size()) {
                bar.getBadge(bar.menu.getItem(index).itemId)?.apply {
                    backgroundColor = theme.badgeBackgroundColor
                    badgeTextColor = theme.badgeTextColor
                }
            }
        }.launchIn(coroutineScope)
        bar.setOnItemSelectedListener { item ->
            content.selectTab(item.itemId)
            true
        }
        bar.setOnItemReselectedListener { item -> content.refresh.value = RefreshEvent(item.itemId) }
        // The top bar through the binder registered for its view model.
        resolver.value.factories.getValue(ToolbarViewModel::class.java)()
            .bind(coroutineScope, binding.toolbar, content.toolbar)
        // The side menu in the drawer, opened from the top bar and closed when a page is shown.
        val menu = getKoin().get<NavigationMenuViewModel>()
        resolver.value.factories.getValue(NavigationMenuViewModel::class.java)()
            .bind(coroutineScope, binding.navigationMenu, menu)
        content.drawerOpenings.onEach { binding.root.openDrawer(GravityCompat.START) }.launchIn(coroutineScope)
        // A site whose menus show no navigation has no side menu: no drawer button, and the drawer stays shut.
        menu.navigationAction.asFlow().onEach { action ->
            content.menuNavigation.value = action
            binding.root.setDrawerLockMode(if (action === NoNavigationAction.NONE) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
        }.launchIn(coroutineScope)
        content.shownRequests.onEach { binding.root.closeDrawers() }.launchIn(coroutineScope)
        // The tabs' pages, the selected one shown, through the binder registered for the pager.
        coroutineScope.launch { BindContentCoroutine(this@ContentViewModelBinder, content, coroutineScope, binding.page)() }
        content.tabBar.hidden.asFlow().combine(content.keyboardVisible) { hidden, keyboard -> hidden || keyboard }.onEach { hide ->
            bar.visibility = if (hide) View.GONE else View.VISIBLE
        }.launchIn(coroutineScope)
    }
}
