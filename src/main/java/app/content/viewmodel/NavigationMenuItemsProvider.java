package app.content.viewmodel;

import app.R;
import app.recycler.ItemAdapter;

/**
 * Supplies the parameters used when the navigation menu's ItemAdapter is resolved.
 */
public final class NavigationMenuItemsProvider extends x9.m_2 implements w9.a_2 {
    public final ha.f0_2 scope;

    public NavigationMenuItemsProvider(final ha.f0_2 scope) {
        super(0);
        this.scope = scope;
    }

    // Parameters for resolving the menu adapter: the scope and the item types it can show
    @Override
    public final Object b() {
        // Each entry pairs a view-model class with the layout and inflater for its rows.
        // SearchViewModel rows use the section-heading layout.
        return new he.a_2(m9.h_2.E(new Object[] { this.scope, a.a_2.q(new ItemAdapter.RecyclerItemConfig[] { new ItemAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_section_heading_view_model2, SearchViewModel.class, SectionHeadingInflater.INSTANCE), new ItemAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_section_header_view_model2, NavigationMenuHeaderViewModel.class, SectionHeaderInflater.INSTANCE), new ItemAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_link_view_model2, NavigationMenuLinkViewModel.class, NavigationMenuLinkBindingInflater.INFLATER), new ItemAdapter.RecyclerItemConfig<>(R.layout.navigation_menu_footer_view_model2, MenuFooterViewModel.class, NavigationMenuFooterBindingInflater.INFLATER) }) }), 2);
    }
}
