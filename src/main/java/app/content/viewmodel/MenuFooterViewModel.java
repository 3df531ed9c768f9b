/*
 * Computes the footer's display values once, in the constructor. It parses the HTML text into a
 * Spanned, decides whether the footer is clickable, and picks the text color. A footer counts as
 * clickable exactly when it has a URL, and then uses the theme's link color instead of its text
 * color.
 */
package app.content.viewmodel;

import android.text.Html;
import android.text.Spanned;

import app.kgourl.KgoUrl;
import app.sitecontent.MenuFooter;
import androidx.lifecycle.ViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MenuFooterViewModel extends ViewModel {
    public final Function1<KgoUrl, Unit> onFooterClick;
    public final MenuFooter footer;
    public final ThemeColors theme;
    public final Spanned footerText;
    public final boolean clickable;
    public final int textColor;

    public MenuFooterViewModel(ThemedMenuFooter themedMenuFooter,
                               Function1<? super KgoUrl, Unit> onFooterClick) {
        this.onFooterClick = (Function1<KgoUrl, Unit>) onFooterClick;
        MenuFooter menuFooter = themedMenuFooter.menuFooter;
        this.footer = menuFooter;
        ThemeColors colors = themedMenuFooter.theme;
        this.theme = colors;
        String txt = menuFooter.text;
        // A footer without text gives a null footerText.
        Spanned spanned = txt != null ? Html.fromHtml(txt, 63) : null;
        this.footerText = spanned;
        boolean clickable = menuFooter.url != null;
        this.clickable = clickable;
        // Example: a footer with a URL shows colors.linkColor, and one whose URL is null shows
        // colors.textColor.
        int linkTextColor = clickable ? colors.linkColor : colors.textColor;
        this.textColor = linkTextColor;
    }
}
