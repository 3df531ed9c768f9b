/*
 * Immutable value holding the request code, the result code and an optional Intent that an
 * activity returns, with field-by-field equality.
 */
package app.activity;

import android.content.Intent;

import java.util.Objects;

public final class ActivityResult {

    public final int requestCode;

    public final int resultCode;

    public final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ActivityResult)) {
            return false;
        }

        ActivityResult that = (ActivityResult) other;
        // data may be null, and Objects.equals treats two null intents as equal.
        return this.requestCode == that.requestCode &&
                this.resultCode == that.resultCode &&
                Objects.equals(this.data, that.data);

    }

    @Override
    public int hashCode() {
        // Example: requestCode 1, resultCode -1 and no data give (1*31 + -1)*31 + 0 = 930.
        int result = Integer.hashCode(requestCode) * 31;
        result = (result + Integer.hashCode(resultCode)) * 31;
        return result + (data == null ? 0 : data.hashCode());
    }

    @Override
    public String toString() {
        return "ActivityResult(" +
                "requestCode=" + requestCode +
                ", resultCode=" + resultCode +
                ", data=" + data +
                ")";
    }
}
