package app.content.viewmodel;

import event.OneTimeEvent;

public final class OptionalStringObserver extends x9.m_2 implements w9.l_2 {
    public final androidx.lifecycle.r0_2<String> mediator;

    public OptionalStringObserver(androidx.lifecycle.r0_2<String> mediatorLiveData) {
        super(1);
        this.mediator = mediatorLiveData;
    }

    @Override
    public final Object invoke(Object o) {
        // Only a non-null consumed string is published; a null result leaves the mediator
        // unchanged.
        String url = (String) ((OneTimeEvent) o).consume();
        if (url != null) {
            this.mediator.k(url);
        }
        return l9.n_2.a;
    }
}
