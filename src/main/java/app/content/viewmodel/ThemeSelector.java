package app.content.viewmodel;

import app.state.ThemeState;

/**
 * Maps a theme state to a source of its theme. A null state throws NullPointerException.
 */
public final class ThemeSelector extends x9.m_2 implements w9.l_2 {
    public static final ThemeSelector INSTANCE = new ThemeSelector(1);

    public ThemeSelector(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object object0) {
        return androidx.lifecycle.u_2.d(((ThemeState) object0).theme);
    }
}
