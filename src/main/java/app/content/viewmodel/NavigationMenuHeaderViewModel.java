package app.content.viewmodel;

import app.theme.MenuTheme;
import app.util.ViewUtils;
import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationMenuHeaderViewModel extends ViewModel {
    public final String name;
    public final MenuTheme theme;

    /**
     * text may be null. Only theme is checked, and name holds whatever ViewUtils.toDisplayText
     * makes of text.
     */
    public NavigationMenuHeaderViewModel(final String text, final MenuTheme theme) {
        super();
        Intrinsics.checkNotNullParameter(theme, "theme");
        this.theme = theme;
        this.name = (String) ViewUtils.toDisplayText(text);
    }
}
