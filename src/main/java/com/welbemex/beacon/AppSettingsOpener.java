/*
 * Opens the system app-details settings screen for the package of the ProximityActivity held as
 * receiver, with a package:<packageName> URI. Any Throwable from building the intent or starting
 * the activity is swallowed, so invoke returns Unit whether or not the screen opened.
 */
package com.welbemex.beacon;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AppSettingsOpener extends FunctionReferenceImpl implements Function0 {
    public AppSettingsOpener(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        // this.receiver must hold a ProximityActivity; the cast sits outside the try, so anything else
        // throws ClassCastException.
        ProximityActivity activity = (ProximityActivity) this.receiver;
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
            return Unit.INSTANCE;
        } catch (Throwable ignored) {
            return Unit.INSTANCE;
        }
    }
}
