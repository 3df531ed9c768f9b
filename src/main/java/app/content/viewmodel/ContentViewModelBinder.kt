package app.content.viewmodel

import android.view.Menu
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import binder.ViewModelBinder
import databinding.ActivityModuleBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Binds the main screen: one bottom-navigation item per tab (as many as the bar holds), the selected tab checked, a tapped
 * tab shown, and the bar hidden while the on-screen keyboard is up.
 */
class ContentViewModelBinder : ViewModelBinder {
    override fun bind(coroutineScope: CoroutineScope, binding: ViewBinding, viewModel: ViewModel) {
        val bar = (binding as ActivityModuleBinding).bottomNavigation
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
        content.keyboardVisible.onEach { shown ->
            bar.visibility = if (shown || bar.menu.size() == 0) View.GONE else View.VISIBLE
        }.launchIn(coroutineScope)
    }
}
