/*
 * Value type that pairs a menu footer with its colors. Equality, the hash and the string form all
 * use both fields. menuFooter must not be null, while theme may be.
 */
package app.content.viewmodel;

import app.sitecontent.MenuFooter;
import kotlin.jvm.internal.Intrinsics;

public final class ThemedMenuFooter {
    public final MenuFooter menuFooter;
    public final ThemeColors theme;

    public ThemedMenuFooter(MenuFooter menuFooter, ThemeColors theme) {
        super();
        Intrinsics.checkNotNullParameter(menuFooter, "menuFooter");
        this.menuFooter = menuFooter;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object candidate) {
        // The reference check returns early for the same instance, skipping the field comparisons.
        if(this == candidate) {
            return true;
        }
        if(!(candidate instanceof ThemedMenuFooter)) {
            return false;
        }
        ThemedMenuFooter other = (ThemedMenuFooter)candidate;
        if(!Intrinsics.areEqual(this.menuFooter, other.menuFooter)) {
            return false;
        }
        // areEqual treats two nulls as equal, so two footers without colors match whenever their
        // footers match.
        return Intrinsics.areEqual(this.theme, other.theme);
    }

    @Override
    public final int hashCode() {
        // Example: a footer hash of 2 and a theme hash of 5 give 2 * 31 + 5 = 67. Both fields must
        // be combined; a null theme counts as 0.
        return (this.theme == null ? 0 : this.theme.hashCode()) + this.menuFooter.hashCode() * 31;
    }

    @Override
    public final String toString() {
        // Example: a footer without colors prints with theme=null at the end.
        return "ThemedMenuFooter(menuFooter=" + this.menuFooter + ", theme=" + this.theme + ')';
    }
}
