package content;

import locationsettings.SettingsRequest;

/**
 * The body of a location-settings call: the request a settings client checks.
 */
public final class LocationSettingsCall {
    public final SettingsRequest request;
    public final int kind;

    public LocationSettingsCall(SettingsRequest request, int kind) {
        this.request = request;
        this.kind = kind;
    }
}
