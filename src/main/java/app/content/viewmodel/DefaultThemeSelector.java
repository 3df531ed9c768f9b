/*
 * Maps a StyleSource to its style, falling back to the shared DefaultStyle instance when either
 * the source or its style is null. INSTANCE is one reusable one-argument function.
 */
package app.content.viewmodel;

import app.style.DefaultStyle;
import app.style.Style;
import app.style.StyleSource;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DefaultThemeSelector extends Lambda implements Function1 {
    public static final DefaultThemeSelector INSTANCE;

    static {
        INSTANCE = new DefaultThemeSelector(1);
    }

    @Override
    public final Object invoke(final Object value) {
        // The cast accepts null, so a missing source takes the fallback path instead of failing.
        final StyleSource source = (StyleSource) value;
        Style style;
        if (source != null) {
            style = source.style;
            if (style != null) {
                return style;
            }
        }
        style = DefaultStyle.INSTANCE;
        return style;
    }

    public DefaultThemeSelector(int arity) {
        super(arity);
    }
}
