package com.welbemex.beacon;

/**
 * Whether the proximity service runs: ProximityPluginService writes it into ServiceStateHolder.
 */
public enum ProximityState {
    STOPPED,
    RUNNING_IN_BACKGROUND
}
