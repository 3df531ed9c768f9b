/*
 * Builds the Koin module that registers one BinderFactory, mapping view-model classes to binder
 * providers, and a PageSelectionHandler built from a Koin-resolved argument. It then bundles that
 * module with the navigation-menu module.
 */
package welbemex.kurogo.application

import app.content.ConnectivityMessageViewModel
import app.content.ConnectivityMessageViewModelBinder
import app.content.viewmodel.BrowserControlViewModel
import app.content.viewmodel.ContentViewModel
import app.content.viewmodel.ContentViewModelBinder
import app.content.viewmodel.SplashViewBinder
import app.content.viewmodel.navigationMenuBinders
import app.content.viewmodel.navigationMenuModule
import app.content.viewmodel.WebViewViewModel
import app.content.viewmodel.WebViewViewModelBinder
import app.binding.PageSelectionHandler
import app.content.viewmodel.ContentRequestViewModel
import app.content.viewmodel.ContentRequestViewModelBinder
import app.content.viewmodel.ControlBarViewModel
import app.content.viewmodel.MenuFooterBinder
import app.content.viewmodel.PagerViewModel
import app.content.viewmodel.InternalBrowserViewBinder
import org.koin.dsl.module
import toolbar.ToolbarViewModel
import toolbar.ToolbarViewModelBinder
import viewbinding.BinderFactory

/**
 * The app's Koin modules: the binder of each view model, looked up by the view model's class in
 * the one BinderFactory.
 */
val bindersModule = module {
    // single makes one BinderFactory per Koin start, but each provider lambda inside it creates a
    // new binder every time it is called.
    single {
        // The + merges navigationMenuBinders into the map; for a key present in both, Map.plus
        // keeps the entry from navigationMenuBinders.
        BinderFactory(
            mapOf(
                ConnectivityMessageViewModel::class.java to { ConnectivityMessageViewModelBinder() },
                BrowserControlViewModel::class.java to { SplashViewBinder() },
                ContentViewModel::class.java to { ContentViewModelBinder() },
                WebViewViewModel::class.java to { WebViewViewModelBinder() },
                ControlBarViewModel::class.java to { InternalBrowserViewBinder() },
                PagerViewModel::class.java to { MenuFooterBinder() },
                ContentRequestViewModel::class.java to { ContentRequestViewModelBinder() },
                ToolbarViewModel::class.java to { ToolbarViewModelBinder() },
            ) + navigationMenuBinders
        )
    }
    // get() takes PageSelectionHandler's argument from the Koin graph, so that type must be
    // declared in a loaded module or resolving the handler fails.
    single { PageSelectionHandler(get()) }
}

/** With the side menu's: its view model and the adapter of its rows. */
val appModules = listOf(bindersModule, navigationMenuModule)
