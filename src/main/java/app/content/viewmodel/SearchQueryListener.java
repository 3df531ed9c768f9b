/*
 * Turns a submitted search query into a link. It appends the query as a parameter, named by the
 * search input, to the input's action URL, converts the result with KgoUrlCreator and passes it to
 * the view model's onSearchClick. A null or blank query does nothing, and so does a URL the
 * creator rejects.
 */
package app.content.viewmodel;

import android.net.Uri;

import app.kgourl.KgoUrlCreator;
import app.kgourl.KgoUrl;
import app.search.QueryListener;
import app.sitecontent.MenuSearchInput;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SearchQueryListener implements QueryListener {
    public final SearchViewModel viewModel;

    public SearchQueryListener(SearchViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public final void onQuerySubmitted(String query) {
        SearchViewModel model = this.viewModel;
        if(query != null) {
            if(!StringsKt.isBlank(query)) {
                MenuSearchInput searchInput = model.searchInput;
                // Example: actionUrl /search with name q and query a b gives /search?q=a%20b.
                // Query parameters already in actionUrl are kept.
                String searchUrl = Uri.parse(searchInput.actionUrl).buildUpon().appendQueryParameter(searchInput.name, query).toString();
                Intrinsics.checkNotNullExpressionValue(searchUrl, "toString(...)");
                KgoUrl kgoUrl = KgoUrlCreator.create(searchUrl);
                if(kgoUrl != null) {
                    model.onSearchClick.invoke(kgoUrl);
                }
            }
        }
    }
}
