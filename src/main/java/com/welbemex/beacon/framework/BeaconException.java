package com.welbemex.beacon.framework;

import android.os.Parcelable;

/**
 * Base of the plug-in's exceptions that travel in intents: each subclass writes itself to a
 * Parcel.
 */
public abstract class BeaconException extends Exception implements Parcelable {
    public BeaconException(String message, Throwable cause) {
        super(message, cause);
    }
}
