package app.content.viewmodel;

import java.util.List;

public final class PageIndexUpdater extends x9.m_2 implements w9.l_2 {
    public final androidx.lifecycle.r0_2<androidx.lifecycle.q1_2> mediator;
    public final PagerViewModel viewModel;

    public PageIndexUpdater(androidx.lifecycle.r0_2<androidx.lifecycle.q1_2> mediatorLiveData, PagerViewModel pagerViewModel) {
        super(1);
        this.mediator = mediatorLiveData;
        this.viewModel = pagerViewModel;
    }

    @Override
    public final Object invoke(Object o) {
        List list;
        Integer num = (Integer) o;
        List<androidx.lifecycle.q1_2> tabs = this.viewModel.tabs.d();
        // A tab list not yet set is replaced by the default list, so the lookup always gets a
        // list.
        if (tabs == null) {
            list = m9.p_2.d;
        } else {
            list = tabs;
        }
        androidx.lifecycle.r0_2<androidx.lifecycle.q1_2> mediatorLiveData = this.mediator;
        x9.l_2.b(num);
        // The new index is looked up in the current tab list.
        Object page = m9.n_2.x(list, num.intValue());
        mediatorLiveData.k(page);
        return l9.n_2.a;
    }
}
