/*
 * Forwards the content returned by an Event's getContentIfNotHandled to a MediatorLiveData. When
 * that content is null, the mediator keeps its current value.
 */
package app.content.viewmodel;

import app.event.Event;
import androidx.lifecycle.MediatorLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OptionalStringObserver extends Lambda implements Function1 {
    public final MediatorLiveData<String> mediator;

    public OptionalStringObserver(MediatorLiveData<String> mediatorLiveData) {
        super(1);
        this.mediator = mediatorLiveData;
    }

    @Override
    public final Object invoke(Object value) {
        // A null value throws NullPointerException, since the Event is dereferenced without a
        // check.
        String url = (String) ((Event) value).getContentIfNotHandled();
        if (url != null) {
            this.mediator.setValue(url);
        }
        return Unit.INSTANCE;
    }
}
