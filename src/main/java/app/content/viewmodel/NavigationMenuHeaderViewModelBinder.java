/*
 * Applies a section header view model to its row in one pass: the background, the name, its
 * colour, its size and its padding all come from the header's theme. Nothing is collected, so the
 * row keeps the theme it had at bind time until it is bound again.
 */
package app.content.viewmodel;

import android.util.TypedValue;
import android.widget.TextView;

import binder.ViewModelBinder;
import app.databinding.NavigationMenuSectionHeaderViewModel2Binding;
import app.theme.Theme;
import app.util.ViewUtils;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Binds a section header row: the section's name in the theme's section header colours, size and
 * padding.
 */
public final class NavigationMenuHeaderViewModelBinder implements ViewModelBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        // A null argument fails here, naming the parameter, before any cast runs.
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(viewBinding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // The casts assume the caller passes this binder's own binding and view model types; a
        // mismatch throws ClassCastException.
        NavigationMenuSectionHeaderViewModel2Binding binding = (NavigationMenuSectionHeaderViewModel2Binding) viewBinding;
        NavigationMenuHeaderViewModel headerViewModel = (NavigationMenuHeaderViewModel) viewModel;
        Theme theme = headerViewModel.theme;
        binding.root.setBackgroundColor(theme.sectionHeaderBackgroundColor);
        TextView name = binding.sectionHeaderName;
        name.setText(headerViewModel.name);
        name.setTextColor(theme.sectionHeaderTextColor);
        // Theme sizes are in pixels.
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, theme.textSize);
        ViewUtils.applyPadding(name, theme.sectionHeaderPadding);
    }
}
