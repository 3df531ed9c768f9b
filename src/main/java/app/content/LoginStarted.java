/*
 * A single stateless LoginState value. Every LoginStarted equals INSTANCE, hashes to one fixed
 * constant and prints as LoginStarted.
 */
package app.content;

public final class LoginStarted extends LoginState {
    public static final LoginStarted INSTANCE = new LoginStarted();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof LoginStarted);
    }

    @Override
    public final int hashCode() {
        return 2032941265;
    }

    @Override
    public final String toString() {
        return "LoginStarted";
    }
}
