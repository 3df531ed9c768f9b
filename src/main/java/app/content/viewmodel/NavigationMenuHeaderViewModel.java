package app.content.viewmodel;

import app.theme.Theme;
import app.util.ViewUtils;

public final class NavigationMenuHeaderViewModel extends androidx.lifecycle.q1_2 {
    public final String name;
    public final Theme theme;

    /**
     * text may be null. Only theme is checked, and name holds whatever ViewUtils.toDisplayText
     * makes of text.
     */
    public NavigationMenuHeaderViewModel(final String text, final Theme theme) {
        super();
        x9.l_2.e(theme, "theme");
        this.theme = theme;
        this.name = (String) ViewUtils.toDisplayText(text);
    }
}
