package app.content.viewmodel;

import java.util.List;

public final class PageItemUpdater extends x9.m_2 implements w9.l_2 {
    public final androidx.lifecycle.r0_2<androidx.lifecycle.q1_2> mediator;
    public final PagerViewModel viewModel;

    public PageItemUpdater(androidx.lifecycle.r0_2<androidx.lifecycle.q1_2> mediatorLiveData, PagerViewModel pagerViewModel) {
        super(1);
        this.mediator = mediatorLiveData;
        this.viewModel = pagerViewModel;
    }

    @Override
    public final Object invoke(Object o) {
        List tabs = (List) o;
        androidx.lifecycle.r0_2<androidx.lifecycle.q1_2> mediatorLiveData = this.mediator;
        x9.l_2.b(tabs);
        Integer num = (Integer) this.viewModel.selectedIndex.d();
        // A null selected index falls back to 0; the new tab list is read with the current index.
        Object page = m9.n_2.x(tabs, num != null ? num.intValue() : 0);
        mediatorLiveData.k(page);
        return l9.n_2.a;
    }
}
