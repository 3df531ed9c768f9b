package app.login;

import x9.o_2;

public final class LoginReferrerUrlProperty extends o_2 {
    @Override
    public final Object get() {
        // Queries the repository for the referrer URL on every call; nothing is cached here.
        return ((LoginReferrerContentRequestHandler) e).loginReferrerRepository.getLoginReferrerUrl();
    }

    public LoginReferrerUrlProperty(Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(receiver, ownerClass, name, signature, flags);
    }
}
