/*
 * Builds the Koin parameters that NavigationMenuBinder passes when resolving the menu's
 * ItemAdapter: the coroutine scope followed by the list of row configurations.
 */
package app.content.viewmodel;

import app.R;
import app.recycler.ItemAdapter;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.parameter.ParametersHolder;

public final class NavigationMenuItemsProvider extends Lambda implements Function0 {
    /**
     * The scope handed to the adapter as its first parameter.
     */
    public final CoroutineScope scope;

    public NavigationMenuItemsProvider(final CoroutineScope scope) {
        super(0);
        this.scope = scope;
    }

    // Parameters for resolving the menu adapter: the scope and the item types it can show
    @Override
    public final Object invoke() {
        // Each config pairs a layout, a view-model class and an inflater. SearchViewModel gets the
        // section heading row, NavigationMenuHeaderViewModel the section header,
        // NavigationMenuLinkViewModel the link row and MenuFooterViewModel the footer. The scope
        // comes first and the list second, so the adapter's definition must read them in that
        // order.
        return new ParametersHolder(ArraysKt.toMutableList(new Object[] { this.scope, CollectionsKt.listOf(new ItemAdapter.RecyclerItemConfig[] { new ItemAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_section_heading_view_model2, SearchViewModel.class, SectionHeadingInflater.INSTANCE), new ItemAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_section_header_view_model2, NavigationMenuHeaderViewModel.class, SectionHeaderInflater.INSTANCE), new ItemAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_link_view_model2, NavigationMenuLinkViewModel.class, NavigationMenuLinkBindingInflater.INFLATER), new ItemAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_footer_view_model2, MenuFooterViewModel.class, NavigationMenuFooterBindingInflater.INFLATER) }) }), null);
    }
}
