/*
 * Holds the ids of the app's strings and plurals as constants under one class, which a private
 * constructor keeps from being instantiated.
 */
package strings;

import app.R;

/** Ids of the strings and plurals that are looked up by key. */
public final class ResourceKey {

    public static final int error_not_connected = R.string.error_not_connected;
    public static final int error_not_connected_detail = R.string.error_not_connected_detail;
    public static final int common_settings = R.string.common_settings;
    /**
     * The year, month, week and day ages are plurals ids, while hours and minutes are plain string
     * ids, so each must be looked up with its matching resource call.
     */
    public static final int short_year_age = R.plurals.short_year_age;
    public static final int short_months_age = R.plurals.short_months_age;
    public static final int short_weeks_age = R.plurals.short_weeks_age;
    public static final int short_days_age = R.plurals.short_days_age;
    public static final int short_hours_age = R.string.short_hours_age;
    public static final int short_minutes_age = R.string.short_minutes_age;

    private ResourceKey() {
    }
}
