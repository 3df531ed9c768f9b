/*
 * Used by Transformations.map to take the search input out of each emitted navigation menu. A null
 * menu gives null, which becomes the mapped LiveData's value. INSTANCE is the single shared
 * function, with arity 1.
 */
package app.content.viewmodel;

import app.sitecontent.NavigationMenu;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchInputSelector extends Lambda implements Function1 {
    public static final SearchInputSelector INSTANCE = new SearchInputSelector(1);

    public SearchInputSelector(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        Object result;
        NavigationMenu menu = (NavigationMenu) value;
        if (menu != null) {
            result = menu.searchInput;
        }
        else {
            result = null;
        }
        return result;
    }
}
