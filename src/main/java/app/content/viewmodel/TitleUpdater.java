/*
 * Maps each PageInfo emission to its title and sets it on a MediatorLiveData. When either the
 * PageInfo or its title is null it sets an empty string instead, so this code never sets null.
 */
package app.content.viewmodel;

import app.content.page.PageInfo;
import androidx.lifecycle.MediatorLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TitleUpdater extends Lambda implements Function1 {
    public final MediatorLiveData<String> mediator;

    public TitleUpdater(MediatorLiveData<String> mediatorLiveData) {
        super(1);
        this.mediator = mediatorLiveData;
    }

    @Override
    public final Object invoke(Object value) {
        String title;
        PageInfo pageInfo = (PageInfo) value;
        if (pageInfo != null) {
            title = pageInfo.title;
        } else {
            title = null;
        }
        // A null title and a missing PageInfo both become the same empty string.
        this.mediator.setValue(title == null ? "" : title);
        return Unit.INSTANCE;
    }
}
