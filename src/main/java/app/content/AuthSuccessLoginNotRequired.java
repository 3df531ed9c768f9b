/*
 * Login state for a successful authentication where no login is required, carrying the content
 * request to return to. Equality is by value over that request, so two states with equal requests
 * are interchangeable, for example as map keys.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;

public final class AuthSuccessLoginNotRequired extends LoginState {
    /**
     * The request to return to; it may be null.
     */
    public final ContentRequest returnContentRequest;

    public AuthSuccessLoginNotRequired(ContentRequest returnContentRequest) {
        this.returnContentRequest = returnContentRequest;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuthSuccessLoginNotRequired)) {
            return false;
        }

        AuthSuccessLoginNotRequired authSuccessLoginNotRequired = (AuthSuccessLoginNotRequired) other;
        // areEqual treats two null requests as equal and otherwise defers to
        // ContentRequest.equals.
        if (!Intrinsics.areEqual(this.returnContentRequest, authSuccessLoginNotRequired.returnContentRequest)) {
            return false;
        }
        return true;
    }


    @Override
    public final int hashCode() {
        // Null maps to 0, which matches equals, since equals lets a null request compare equal to
        // another null one.
        ContentRequest contentItem = this.returnContentRequest;
        return contentItem == null ? 0 : contentItem.hashCode();
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AuthSuccessLoginNotRequired(returnContentRequest=");
        sb.append(this.returnContentRequest);
        sb.append(')');
        return sb.toString();
    }
}
