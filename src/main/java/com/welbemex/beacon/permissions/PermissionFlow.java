/*
 * Holds the collaborators and flags for one location permission request: the coroutine scope, the
 * preferences repository, the dialog UI and a callback for when permission is granted. The three
 * booleans start false. PermissionCheckResult is a small value type pairing whether permission was
 * granted with whether a request was shown to the user.
 */
package com.welbemex.beacon.permissions;

import com.welbemex.beacon.PermissionGrantedHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class PermissionFlow {
    public final CoroutineScope coroutineScope;
    public boolean dialogShowing;
    public final Function0 onGranted;
    public final PermissionRepository permissionRepository;
    public final PermissionUi permissionUi;
    public boolean requestInFlight;
    public boolean resultDelivered;

    /**
     * onGranted is not null-checked like the other arguments, so it may be null.
     */
    public PermissionFlow(CoroutineScope coroutineScope, PermissionRepository permissionRepository, PermissionUi permissionUi, PermissionGrantedHandler onGranted) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(permissionRepository, "permissionRepository");
        Intrinsics.checkNotNullParameter(permissionUi, "permissionUi");
        this.coroutineScope = coroutineScope;
        this.permissionRepository = permissionRepository;
        this.permissionUi = permissionUi;
        this.onGranted = onGranted;
    }

    /**
     * Two results are equal exactly when both flags match, so the type can be compared and used as
     * a map key by value.
     */
    public static final class PermissionCheckResult {
        public final boolean granted;
        public final boolean showedRequest;

        public PermissionCheckResult(boolean granted, boolean showedRequest) {
            this.granted = granted;
            this.showedRequest = showedRequest;
        }

        /**
         * Any object of another class compares unequal, including null.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PermissionCheckResult)) {
                return false;
            }
            PermissionCheckResult permissionCheckResult = (PermissionCheckResult) other;
            return this.granted == permissionCheckResult.granted && this.showedRequest == permissionCheckResult.showedRequest;
        }

        public int hashCode() {
            // Both flags are mixed with multiplier 31. For granted=true, showedRequest=false: 1231
            // * 31 + 1237 = 39398.
            return (Boolean.hashCode(this.granted) * 31) + Boolean.hashCode(this.showedRequest);
        }

        public String toString() {
            // Produces text such as PermissionCheckResult(granted=true, showedRequest=false).
            return "PermissionCheckResult(granted=" + this.granted + ", showedRequest=" + this.showedRequest + ")";
        }
    }
}
