package app.content.viewmodel;

import java.util.List;

import theme.SiteTheme;

public final class PagerViewModel extends androidx.lifecycle.q1_2 {
    public final androidx.lifecycle.h_2 siteTheme;
    /**
     * Starts with the default list and index 0 until real tabs or a selection arrive.
     */
    public final androidx.lifecycle.s0_2<List<androidx.lifecycle.q1_2>> tabs = new androidx.lifecycle.s0_2<>(m9.p_2.d);
    public final androidx.lifecycle.s0_2<Integer> selectedIndex = new androidx.lifecycle.s0_2<>(0);
    public final androidx.lifecycle.r0_2 selectedPage;

    public PagerViewModel(ka.f_2<SiteTheme> siteTheme) {
        x9.l_2.e(siteTheme, "siteTheme");
        this.siteTheme = androidx.lifecycle.u_2.d(siteTheme);
        androidx.lifecycle.r0_2<androidx.lifecycle.q1_2> mediatorLiveData = new androidx.lifecycle.r0_2<>();
        // selectedPage is recomputed when either the tab list or the selected index changes, so
        // both sources stay registered.
        mediatorLiveData.l(this.tabs, new ObserverAdapter(new PageItemUpdater(mediatorLiveData, this)));
        mediatorLiveData.l(this.selectedIndex, new ObserverAdapter(new PageIndexUpdater(mediatorLiveData, this)));
        this.selectedPage = mediatorLiveData;
    }
}
