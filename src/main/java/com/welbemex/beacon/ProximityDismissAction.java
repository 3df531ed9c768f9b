package com.welbemex.beacon;

public final class ProximityDismissAction extends x9.m_2 implements w9.a_2 {
    public final ProximityActivity activity;

    public ProximityDismissAction(ProximityActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object b() {
        this.activity.getDependencies().getCampaignManager().start();
        this.activity.getDependencies().setEnabled(true);
        this.activity.finish();
        return l9.n_2.a;
    }
}
