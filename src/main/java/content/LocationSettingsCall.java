package content;

import locationsettings.SettingsRequest;

/**
 * The body of a location-settings call: the request a settings client checks.
 */
public final class ContentItem {
    public final SettingsRequest request;
    public final int kind;

    public ContentItem(SettingsRequest request, int kind) {
        this.request = request;
        this.kind = kind;
    }
}
