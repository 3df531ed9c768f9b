/*
 * Holds a menu section header's display text and theme; the menu adapter pairs this class with the
 * section header layout.
 */
package app.content.viewmodel;

import app.theme.Theme;
import app.util.ViewUtils;
import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationMenuHeaderViewModel extends ViewModel {
    public final String name;
    public final Theme theme;

    public NavigationMenuHeaderViewModel(final String text, final Theme theme) {
        super();
        Intrinsics.checkNotNullParameter(theme, "theme");
        this.theme = theme;
        // Text is passed through ViewUtils.toDisplayText before it is stored; theme is
        // null-checked but text is not.
        this.name = (String) ViewUtils.toDisplayText(text);
    }
}
