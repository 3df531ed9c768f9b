/*
 * Bound property reference that gives AppPackageSchemeLoginKgoUrlContentRequestHandler the current
 * login referrer URL, read from the receiver handler's repository on each call.
 */
package app.login;

import kotlin.jvm.internal.PropertyReference0Impl;

public final class LoginReferrerUrlProperty extends PropertyReference0Impl {
    @Override
    public final Object get() {
        return ((LoginReferrerContentRequestHandler) receiver).loginReferrerRepository.getLoginReferrerUrl();
    }

    public LoginReferrerUrlProperty(Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(receiver, ownerClass, name, signature, flags);
    }
}
