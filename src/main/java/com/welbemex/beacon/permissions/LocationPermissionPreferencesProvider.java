/*
 * A shared zero-argument function that looks up preferences from AppInfo under a fixed name.
 * PermissionRepository hands it to a lazy, so the lookup runs only on first access.
 */
package com.welbemex.beacon.permissions;

import com.welbemex.beacon.framework.AppInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the SharedPreferences used by PermissionRepository.
public final class LocationPermissionPreferencesProvider extends Lambda implements Function0 {
    /**
     * The function holds no state, so one instance serves every repository. Arity 0 matches
     * Function0.
     */
    public static final LocationPermissionPreferencesProvider instance = new LocationPermissionPreferencesProvider(0);

    public LocationPermissionPreferencesProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // PermissionRepository.getPreferences casts this result to SharedPreferences.
        return AppInfo.preferences("beacon_locationPermission");
    }
}
