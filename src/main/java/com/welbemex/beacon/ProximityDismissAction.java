/*
 * Dismiss callback for ProximityActivity: it restarts the campaign manager, marks the dependencies
 * enabled, then finishes the activity. This undoes the stop and disable that
 * ProximityPluginService applies when it shows the permission prompt.
 */
package com.welbemex.beacon;

public final class ProximityDismissAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ProximityActivity activity;

    public ProximityDismissAction(ProximityActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.getDependencies().getCampaignManager().start();
        this.activity.getDependencies().setEnabled(true);
        this.activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
