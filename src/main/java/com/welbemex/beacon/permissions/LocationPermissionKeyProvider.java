package com.welbemex.beacon.permissions;

import com.welbemex.beacon.framework.AppInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the SharedPreferences used by PermissionRepository.
public final class LocationPermissionKeyProvider extends Lambda implements Function0 {
    /**
     * One shared instance serves all repositories. It captures nothing, so sharing is harmless.
     */
    public static final LocationPermissionKeyProvider instance = new LocationPermissionKeyProvider(0);

    public LocationPermissionKeyProvider(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        // Every repository reads and writes this same preferences name.
        return AppInfo.preferences("beacon_locationPermission");
    }
}
