/*
 * Stateless singleton result signalling that a content request was cancelled; any two Cancellation
 * objects compare equal and share one fixed hash.
 */
package app.content;

import app.contentresult.ContentRequestResult;

public final class Cancellation extends ContentRequestResult {

    /**
     * Shared instance, so callers need not allocate one for each cancellation.
     */
    public static final Cancellation INSTANCE = new Cancellation();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Cancellation)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1178709764;
    }

    @Override
    public final String toString() {
        return "Cancellation";
    }
}
