package app.content.viewmodel;

import android.text.Html;
import android.text.Spanned;

import app.kgourl.KgoUrl;
import app.sitecontent.MenuFooter;

/**
 * Footer text, color and clickability are computed once here. Later changes to the footer are not
 * reflected.
 */
public final class MenuFooterViewModel extends androidx.lifecycle.q1_2 {
    public final w9.l_2<KgoUrl, l9.n_2> onFooterClick;
    public final MenuFooter footer;
    public final ThemeColors theme;
    public final Spanned footerText;
    public final boolean clickable;
    public final int textColor;

    public MenuFooterViewModel(ThemedMenuFooter themedMenuFooter,
                               w9.l_2<? super KgoUrl, l9.n_2> onFooterClick) {
        this.onFooterClick = (w9.l_2<KgoUrl, l9.n_2>) onFooterClick;
        MenuFooter menuFooter = themedMenuFooter.menuFooter;
        this.footer = menuFooter;
        ThemeColors colors = themedMenuFooter.theme;
        this.theme = colors;
        String txt = menuFooter.text;
        // A null footer text gives null rather than empty text.
        Spanned spanned = txt != null ? Html.fromHtml(txt, 63) : null;
        this.footerText = spanned;
        // The footer is clickable exactly when it has a URL, and only then uses the link color.
        boolean clickable = menuFooter.url != null;
        this.clickable = clickable;
        int linkTextColor = clickable ? colors.linkColor : colors.textColor;
        this.textColor = linkTextColor;
    }
}
