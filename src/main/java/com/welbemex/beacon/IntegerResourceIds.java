package com.welbemex.beacon;

/**
 * Integer resources the Java files read through Resources.getInteger.
 */
public final class IntegerResourceIds {
    public static final int play_services_resolution_activity_request_code = R.integer.play_services_resolution_activity_request_code;

    private IntegerResourceIds() {
    }
}
