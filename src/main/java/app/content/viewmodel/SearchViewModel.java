/*
 * Holds what the search box needs: the search input, the theme, the callback that opens the
 * resulting link, and a query hint. The hint comes from the input's placeholder, and a missing
 * placeholder becomes an empty hint, so the SearchView never gets a null hint.
 */
package app.content.viewmodel;

import app.kgourl.KgoUrl;
import app.sitecontent.MenuSearchInput;
import app.theme.Theme;
import androidx.lifecycle.ViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SearchViewModel extends ViewModel {
    public final MenuSearchInput searchInput;
    public final Theme theme;
    /**
     * SearchQueryListener calls this with the search URL it builds.
     */
    public final Function1<KgoUrl, Unit> onSearchClick;
    public final String queryHint;

    public SearchViewModel(MenuSearchInput searchInput, Theme theme, SearchOpenFunction onSearchClick) {
        super();
        Intrinsics.checkNotNullParameter(searchInput, "searchInput");
        Intrinsics.checkNotNullParameter(theme, "theme");
        this.searchInput = searchInput;
        this.theme = theme;
        this.onSearchClick = onSearchClick;
        String hint = searchInput.placeholder;
        this.queryHint = hint == null ? "" : hint;
    }
}
