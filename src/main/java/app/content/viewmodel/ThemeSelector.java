/*
 * Maps a ThemeState to a LiveData of its theme flow. Each call creates a new LiveData, which
 * collects the flow only while it is observed.
 */
package app.content.viewmodel;

import app.state.ThemeState;
import androidx.lifecycle.FlowLiveDataConversions;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ThemeSelector extends Lambda implements Function1 {
    public static final ThemeSelector INSTANCE = new ThemeSelector(1);

    public ThemeSelector(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        return FlowLiveDataConversions.asLiveData(((ThemeState) value).theme);
    }
}
