/*
 * Login state for a failed authentication where login is not required, carrying the KgoUrl that
 * started it. Equality, hashing and the text form all derive from that one field, which may be
 * null.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;

import app.kgourl.KgoUrl;

public final class AuthFailedLoginNotRequired extends LoginState {

    /**
     * May be null; equals treats two nulls as equal, and hashCode maps null to 0.
     */
    public final KgoUrl initiatingUrl;


    public AuthFailedLoginNotRequired(KgoUrl initiatingUrl) {
        this.initiatingUrl = initiatingUrl;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuthFailedLoginNotRequired)) {
            return false;
        }

        AuthFailedLoginNotRequired authFailedLoginNotRequired = (AuthFailedLoginNotRequired) other;
        // areEqual returns true for two null URLs and otherwise defers to KgoUrl.equals.
        if (!Intrinsics.areEqual(this.initiatingUrl, authFailedLoginNotRequired.initiatingUrl)) {
            return false;
        }
        return true;
    }


    @Override
    public final int hashCode() {
        KgoUrl kgoUrl = this.initiatingUrl;
        return kgoUrl == null ? 0 : kgoUrl.hashCode();
    }

    @Override
    public final String toString() {
        // Produces, for example, "AuthFailedLoginNotRequired(initiatingUrl=null)" when no URL is
        // set.
        StringBuilder sb = new StringBuilder();
        sb.append("AuthFailedLoginNotRequired(initiatingUrl=");
        sb.append(this.initiatingUrl);
        sb.append(')');
        return sb.toString();
    }
}
