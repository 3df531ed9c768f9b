package app.content.viewmodel;

import app.kgourl.KgoUrl;
import app.sitecontent.MenuSearchInput;
import app.theme.Theme;

/**
 * Holds the theme for the search view binder.
 */
public final class SearchViewModel extends androidx.lifecycle.q1_2 {
    public final MenuSearchInput searchInput;
    public final Theme theme;
    public final w9.l_2<KgoUrl, l9.n_2> onSearchClick;
    public final String queryHint;

    public SearchViewModel(MenuSearchInput searchInput, Theme theme, SearchOpenFunction onSearchClick) {
        super();
        x9.l_2.e(searchInput, "searchInput");
        x9.l_2.e(theme, "theme");
        this.searchInput = searchInput;
        this.theme = theme;
        this.onSearchClick = onSearchClick;
        String hint = searchInput.placeholder;
        // The query hint is never null; a missing placeholder becomes the empty string.
        this.queryHint = hint == null ? "" : hint;
    }
}
