/*
 * Bound property reference whose get reads the login referrer URL from its receiver's repository
 * on every call; the receiver must be a LoginReferrerContentRequestHandler.
 */
package app.login;

import kotlin.jvm.internal.PropertyReference0Impl;

public final class LoginReferrerUrlLazyProperty extends PropertyReference0Impl {
    @Override
    public final Object get() {
        return ((LoginReferrerContentRequestHandler) receiver).loginReferrerRepository.getLoginReferrerUrl();
    }

    public LoginReferrerUrlLazyProperty(Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(receiver, ownerClass, name, signature, flags);
    }
}
