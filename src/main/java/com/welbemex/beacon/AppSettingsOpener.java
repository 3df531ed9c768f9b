package com.welbemex.beacon;

import android.content.Intent;
import android.net.Uri;

public final class AppSettingsOpener extends x9.k_2 implements w9.a_2 {
    public AppSettingsOpener(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object b() {
        // this.e must hold a ProximityActivity; the cast sits outside the try, so anything else
        // throws ClassCastException.
        ProximityActivity activity = (ProximityActivity) this.e;
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
            return l9.n_2.a;
        } catch (Throwable ignored) {
            return l9.n_2.a;
        }
    }
}
