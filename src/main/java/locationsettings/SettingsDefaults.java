package locationsettings;

/**
 * Default flags of a location-settings check: none.
 */
public final class SettingsDefaults {
    public static final int DEFAULT_FLAGS = 0;

    private SettingsDefaults() {
    }
}
