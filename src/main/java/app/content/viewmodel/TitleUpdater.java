package app.content.viewmodel;

import browser.PageInfo;

public final class TitleUpdater extends x9.m_2 implements w9.l_2 {
    public final androidx.lifecycle.r0_2<String> mediator;

    public TitleUpdater(androidx.lifecycle.r0_2<String> mediatorLiveData) {
        super(1);
        this.mediator = mediatorLiveData;
    }

    @Override
    public final Object invoke(Object o) {
        String str;
        PageInfo pageInfo = (PageInfo) o;
        if (pageInfo != null) {
            str = pageInfo.title;
        } else {
            str = null;
        }
        // A null page or a null title is published as an empty string, never as null.
        this.mediator.k(str == null ? "" : str);
        return l9.n_2.a;
    }
}
