package com.welbemex.beacon;

import com.welbemex.beacon.dependencies.Dependencies;

public final class DependencyCallFunction extends x9.k_2 implements w9.l_2 {
    public DependencyCallFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        o9.d_2 continuation = (o9.d_2) p0;
        // The argument must be an o9.d_2 and this.e a Dependencies, or the casts throw.
        return ((Dependencies) this.e).getCurrentActivity(continuation);
    }
}
