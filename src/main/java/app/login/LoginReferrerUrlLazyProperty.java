package app.login;

import x9.o_2;

public final class LoginReferrerUrlLazyProperty extends o_2 {
    @Override
    public final Object get() {
        // Same lookup as LoginReferrerUrlProperty; each call queries loginReferrerRepository
        // again.
        return ((LoginReferrerContentRequestHandler) e).loginReferrerRepository.getLoginReferrerUrl();
    }

    public LoginReferrerUrlLazyProperty(Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(receiver, ownerClass, name, signature, flags);
    }
}
