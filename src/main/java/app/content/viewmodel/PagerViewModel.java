/*
 * Holds a list of tab view models and a selected index, and derives selectedPage from both through
 * a MediatorLiveData. PageItemUpdater reacts to tab changes and PageIndexUpdater to index changes.
 * Each reads the other source's current value, so selectedPage follows whichever changed last.
 */
package app.content.viewmodel;

import java.util.List;

import theme.SiteTheme;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

public final class PagerViewModel extends ViewModel {
    public final LiveData siteTheme;
    /**
     * Both sources start with values, an empty list and index 0, so the first resolution gives
     * null.
     */
    public final MutableLiveData<List<ViewModel>> tabs = new MutableLiveData<>(CollectionsKt.emptyList());
    public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>(0);
    public final MediatorLiveData selectedPage;

    public PagerViewModel(Flow<SiteTheme> siteTheme) {
        Intrinsics.checkNotNullParameter(siteTheme, "siteTheme");
        this.siteTheme = FlowLiveDataConversions.asLiveData(siteTheme);
        MediatorLiveData<ViewModel> mediatorLiveData = new MediatorLiveData<>();
        // MediatorLiveData only passes source changes on while selectedPage itself has an active
        // observer.
        mediatorLiveData.addSource(this.tabs, new ObserverAdapter(new PageItemUpdater(mediatorLiveData, this)));
        mediatorLiveData.addSource(this.selectedIndex, new ObserverAdapter(new PageIndexUpdater(mediatorLiveData, this)));
        this.selectedPage = mediatorLiveData;
    }
}
