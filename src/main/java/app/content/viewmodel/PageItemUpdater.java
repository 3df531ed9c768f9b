/*
 * Runs when the tabs list changes. It republishes the tab at the PagerViewModel's current selected
 * index into a MediatorLiveData, or null when that index has no tab.
 */
package app.content.viewmodel;

import java.util.List;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PageItemUpdater extends Lambda implements Function1 {
    public final MediatorLiveData<ViewModel> mediator;
    public final PagerViewModel viewModel;

    public PageItemUpdater(MediatorLiveData<ViewModel> mediatorLiveData, PagerViewModel pagerViewModel) {
        super(1);
        this.mediator = mediatorLiveData;
        this.viewModel = pagerViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        List tabs = (List) value;
        MediatorLiveData<ViewModel> mediatorLiveData = this.mediator;
        // A null tabs emission throws NullPointerException.
        Intrinsics.checkNotNull(tabs);
        Integer selectedIndex = (Integer) this.viewModel.selectedIndex.getValue();
        // A null selected index falls back to 0. With tabs [a, b] and index 1 the mediator gets b,
        // and with an empty list it gets null.
        Object page = CollectionsKt.getOrNull(tabs, selectedIndex != null ? selectedIndex.intValue() : 0);
        mediatorLiveData.setValue((ViewModel) page);
        return Unit.INSTANCE;
    }
}
