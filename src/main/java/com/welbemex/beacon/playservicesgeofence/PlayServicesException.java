/*
 * Exception value describing a Play services failure: whether it is resolvable, a message, an
 * optional status code and an optional resolution PendingIntent. It has value equality and is
 * Parcelable, so it can travel inside an Intent or Bundle. writeToParcel and the Creator must read
 * and write fields in the same order and format, or reconstructed instances get shifted values.
 */
package com.welbemex.beacon.playservicesgeofence;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.welbemex.beacon.altbeacon.HashCombiner;
import com.welbemex.beacon.framework.BeaconException;

import kotlin.jvm.internal.Intrinsics;

public final class PlayServicesException extends BeaconException {
    public static final Companion Companion = new Companion();
    /**
     * Android locates a Parcelable's creator through a public static field named CREATOR.
     */
    public static final Parcelable.Creator<PlayServicesException> CREATOR = new PlayServicesExceptionCreator();
    public final boolean isResolvable;
    public final String message;
    public final PendingIntent resolution;
    public final Integer statusCode;

    public PlayServicesException(boolean isResolvable, String message, Integer statusCode, PendingIntent resolution) {
        // The message goes to the base exception with no cause.
        super(message, null);
        Intrinsics.checkNotNullParameter(message, "message");
        this.isResolvable = isResolvable;
        this.message = message;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    @Override
    public int hashCode() {
        // The message hash is combined with the flag's hash through HashCombiner. The status code
        // and the resolution are then folded in with multiplier 31, each counting as 0 when null.
        int hashCode = HashCombiner.combine(this.message, Boolean.hashCode(this.isResolvable) * 31, 31);
        Integer num = this.statusCode;
        int statusCodeHash = num == null ? 0 : num.hashCode();
        PendingIntent pendingIntent = this.resolution;
        return ((hashCode + statusCodeHash) * 31) + (pendingIntent != null ? pendingIntent.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayServicesException)) {
            return false;
        }
        PlayServicesException playServicesException = (PlayServicesException) other;
        // All four fields must match; areEqual treats two nulls as equal.
        return this.isResolvable == playServicesException.isResolvable && Intrinsics.areEqual(this.message, playServicesException.message) && Intrinsics.areEqual(this.statusCode, playServicesException.statusCode) && Intrinsics.areEqual(this.resolution, playServicesException.resolution);
    }

    @Override
    public String getMessage() {
        // Returns the stored message field.
        return this.message;
    }

    @Override
    public String toString() {
        return "PlayServicesException(isResolvable=" + this.isResolvable + ", message=" + this.message + ", statusCode=" + this.statusCode + ", resolution=" + this.resolution + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The boolean is written as 1 or 0, matching the readInt() != 0 check in the Creator.
        parcel.writeInt(this.isResolvable ? 1 : 0);
        parcel.writeString(this.message);
        Integer num = this.statusCode;
        int value;
        // A status code is written as a presence marker then its value. For example, status 7
        // writes 1 then 7, while null writes a single 0, which the Creator reads back as null.
        if (num == null) {
            value = 0;
        } else {
            parcel.writeInt(1);
            value = num.intValue();
        }
        parcel.writeInt(value);
        // A null resolution is written as a null marker, and readParcelable turns it back into
        // null.
        parcel.writeParcelable(this.resolution, flags);
    }

    /**
     * Empty companion; it carries no members.
     */
    public static final class Companion {
    }

    public static final class PlayServicesExceptionCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in write order: the flag, the message, then the status marker. The value is
            // read only when the marker is nonzero, and the resolution comes last, loaded with
            // this class's loader.
            return new PlayServicesException(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                (PendingIntent) parcel.readParcelable(PlayServicesException.class.getClassLoader())
            );
        }

        @Override
        public final Object[] newArray(int size) {
            // Used by Android when unparcelling arrays of this type.
            return new PlayServicesException[size];
        }
    }
}
