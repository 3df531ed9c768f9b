/*
 * Login state for a failed authentication where login is required. Its only data is the URL string
 * of the failure, which alone decides equality and the hash.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;

public final class AuthFailedLoginRequired extends LoginState {

    /**
     * Nullable; a null URL hashes to 0 and equals another instance only when that one's URL is
     * null too.
     */
    public final String authFailedUrl;


    public AuthFailedLoginRequired(String authFailedUrl) {
        this.authFailedUrl = authFailedUrl;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof AuthFailedLoginRequired)) {
            return false;
        }

        AuthFailedLoginRequired authFailedLoginRequired = (AuthFailedLoginRequired) other;
        if (!Intrinsics.areEqual(this.authFailedUrl, authFailedLoginRequired.authFailedUrl)) {
            return false;
        }
        return true;
    }


    @Override
    public final int hashCode() {
        // Gives the same value as String.hashCode for a non-null URL, so equal URLs always give
        // equal hashes.
        String url = this.authFailedUrl;
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AuthFailedLoginRequired(authFailedUrl=");
        sb.append(this.authFailedUrl);
        sb.append(')');
        return sb.toString();
    }
}
