/*
 * Immutable payload that BaseKurogoActivity.onActivityResult posts to the application's
 * activityResults, carrying the request code, the result code and the returned Intent, with
 * field-by-field equality.
 */
package app.activity;

import android.content.Intent;

import java.util.Objects;

public final class ActivityResultEventPayload {

    public final int requestCode;

    public final int resultCode;

    public final Intent data;

    public ActivityResultEventPayload(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ActivityResultEventPayload(" +
                "requestCode=" + requestCode +
                ", resultCode=" + resultCode +
                ", data=" + data +
                ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ActivityResultEventPayload)) {
            return false;
        }

        ActivityResultEventPayload that = (ActivityResultEventPayload) other;
        // The Intent is compared with Objects.equals, so null data matches only null data.
        return this.requestCode == that.requestCode &&
                this.resultCode == that.resultCode &&
                Objects.equals(this.data, that.data);

    }

    @Override
    public int hashCode() {
        // Same scheme as ActivityResult: requestCode 2, resultCode 0 and no data give (2*31 +
        // 0)*31 + 0 = 1922.
        int result = Integer.hashCode(requestCode) * 31;
        result = (result + Integer.hashCode(resultCode)) * 31;
        return result + (data == null ? 0 : data.hashCode());
    }
}
