package app.content.viewmodel

import app.recycler.ItemAdapter
import binder.ViewModelBinder
import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.module

/** The binders of the side menu and of its rows, by view model class, for the BinderFactory. */
@JvmField
val navigationMenuBinders: Map<Class<*>, () -> ViewModelBinder> = mapOf(
    NavigationMenuViewModel::class.java to ::NavigationMenuBinder,
    SearchViewModel::class.java to ::SearchViewBinder,
    NavigationMenuHeaderViewModel::class.java to ::NavigationMenuHeaderViewModelBinder,
    NavigationMenuLinkViewModel::class.java to ::NavigationMenuLinkViewModelBinder,
    MenuFooterViewModel::class.java to ::MenuFooterViewModelBinder,
)

/**
 * The side menu's definitions: its view model, from the site's menu (NavigationMenuData), the menu
 * theme (NavigationThemeFlow) and the link opener (LinkOpener) the app defines; and the adapter of
 * its rows, made with the scope and row configs that NavigationMenuBinder passes
 * (NavigationMenuItemsProvider) and the app's BinderFactory.
 */
@JvmField
val navigationMenuModule = module {
    factory { NavigationMenuViewModel(get(), get(), get()) }
    factory { (scope: CoroutineScope, configs: Collection<ItemAdapter.RecyclerItemConfig<*>>) ->
        ItemAdapter(scope, get(), configs)
    }
}
