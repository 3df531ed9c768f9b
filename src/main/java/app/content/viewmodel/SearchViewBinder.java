/*
 * Styles the menu's SearchView from the view model's theme and wires up query submission. It sets
 * the background and the hint, then finds the AppCompat SearchView's inner views by their ids. It
 * colors the query text, sets its pixel size and its hint color, and tints the magnifier icon and
 * the close button with the accent color. Submitted queries pass through QueryTextListenerAdapter
 * to SearchQueryListener, which builds and opens the search link.
 */
package app.content.viewmodel;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import binder.ViewModelBinder;
import app.databinding.NavigationMenuSectionHeadingViewModel2Binding;
import app.search.QueryListener;
import app.search.QueryTextListenerAdapter;
import app.theme.Theme;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class SearchViewBinder implements ViewModelBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(viewBinding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // Both casts throw ClassCastException if this binder receives another binding or view
        // model type.
        NavigationMenuSectionHeadingViewModel2Binding binding = (NavigationMenuSectionHeadingViewModel2Binding) viewBinding;
        SearchViewModel searchViewModel = (SearchViewModel) viewModel;
        Theme theme = searchViewModel.theme;
        // These theme values are nullable Numbers. Each null value leaves the platform default for
        // that property in place.
        Number textColor = theme.textColor;
        Number textSize = theme.textSize;
        Number hintColor = theme.secondaryTextColor;
        SearchView searchView = binding.root;
        searchView.setBackgroundColor(theme.backgroundColor);
        searchView.setQueryHint(searchViewModel.queryHint);
        // search_src_text is the query field inside the AppCompat SearchView layout. It must
        // exist, or the check below throws.
        View queryView = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        Intrinsics.checkNotNullExpressionValue(queryView, "findViewById(...)");
        TextView queryText = (TextView) queryView;
        if(textColor != null) {
            queryText.setTextColor(textColor.intValue());
        }
        if(textSize != null) {
            // A textSize of 42 means 42 px, not 42 sp.
            queryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.floatValue());
        }
        if(hintColor != null) {
            queryText.setHintTextColor(hintColor.intValue());
        }
        View editFrame = searchView.findViewById(androidx.appcompat.R.id.search_edit_frame);
        ImageView searchIcon = null;
        // A missing edit frame leaves the magnifier icon untinted instead of failing the bind.
        ImageView magIcon = editFrame == null ? null : (ImageView) editFrame.findViewById(androidx.appcompat.R.id.search_mag_icon);
        if((magIcon instanceof ImageView)) {
            searchIcon = magIcon;
        }
        int searchIconColor = theme.accentColor;
        if(searchIcon != null) {
            // SRC_ATOP paints the accent color over the icon's visible pixels, so the icon keeps
            // its shape.
            searchIcon.setColorFilter(searchIconColor, PorterDuff.Mode.SRC_ATOP);
        }
        View closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        // Unlike the magnifier, the close button must exist and must be an ImageView, or the bind
        // throws.
        Intrinsics.checkNotNullExpressionValue(closeButton, "findViewById(...)");
        ((ImageView) closeButton).getDrawable().setColorFilter(new PorterDuffColorFilter(searchIconColor, PorterDuff.Mode.MULTIPLY));
        QueryListener queryListener = new SearchQueryListener(searchViewModel);
        // setOnQueryTextListener replaces any earlier listener, so binding the same view again
        // does not add a second one.
        searchView.setOnQueryTextListener(new QueryTextListenerAdapter(queryListener));
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
