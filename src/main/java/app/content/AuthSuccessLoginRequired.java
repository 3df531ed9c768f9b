/*
 * Login state for a successful authentication where login is required, carrying the SiteContent to
 * show; equality and hashing both rest on that content.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;

import app.sitecontent.SiteContent;

public final class AuthSuccessLoginRequired extends LoginState {
    /**
     * equals accepts null here but hashCode dereferences it, so the content must be non-null
     * whenever the state is hashed.
     */
    public final SiteContent hello;

    public AuthSuccessLoginRequired(SiteContent hello) {
        this.hello = hello;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuthSuccessLoginRequired)) {
            return false;
        }

        AuthSuccessLoginRequired authSuccessLoginRequired = (AuthSuccessLoginRequired) other;
        // areEqual defers to SiteContent.equals when both fields are set.
        if (!Intrinsics.areEqual(this.hello, authSuccessLoginRequired.hello)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.hello.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AuthSuccessLoginRequired(hello=");
        sb.append(this.hello);
        sb.append(')');
        return sb.toString();
    }
}
