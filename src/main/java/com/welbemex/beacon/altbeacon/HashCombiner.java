package com.welbemex.beacon.altbeacon;

/**
 * Small text and hash helpers shared by log messages and value classes.
 */
public final class HashCombiner {
    private HashCombiner() {
    }

    /** The message followed by the flag, as "message" + "true"/"false". */
    public static String concat(String message, boolean flag) {
        return message + flag;
    }
}
