/*
 * Runs when the selected index changes. It publishes the tab at that index from the
 * PagerViewModel's current tabs into a MediatorLiveData, or null when no tab exists there.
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

public final class PageIndexUpdater extends Lambda implements Function1 {
    public final MediatorLiveData<ViewModel> mediator;
    public final PagerViewModel viewModel;

    public PageIndexUpdater(MediatorLiveData<ViewModel> mediatorLiveData, PagerViewModel pagerViewModel) {
        super(1);
        this.mediator = mediatorLiveData;
        this.viewModel = pagerViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        List pages;
        Integer index = (Integer) value;
        List<ViewModel> tabs = this.viewModel.tabs.getValue();
        // A null tabs value is treated as an empty list, so the lookup below yields null instead
        // of failing.
        if (tabs == null) {
            pages = CollectionsKt.emptyList();
        } else {
            pages = tabs;
        }
        MediatorLiveData<ViewModel> mediatorLiveData = this.mediator;
        // A null index throws NullPointerException.
        Intrinsics.checkNotNull(index);
        // getOrNull gives null for any index outside the list, negatives included. For example,
        // index 3 with two tabs publishes null.
        Object page = CollectionsKt.getOrNull(pages, index.intValue());
        mediatorLiveData.setValue((ViewModel) page);
        return Unit.INSTANCE;
    }
}
