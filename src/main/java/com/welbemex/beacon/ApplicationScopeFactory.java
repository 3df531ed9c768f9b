package com.welbemex.beacon;

import ha.d2_2;
import ha.g0_2;
import ha.s1_2;

import ma.r_2;

public final class ApplicationScopeFactory extends x9.m_2 implements w9.a_2 {
    public static final ApplicationScopeFactory INSTANCE = new ApplicationScopeFactory(0);

    public ApplicationScopeFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object b() {
        // Every call creates a new d2_2, so two calls never return scopes built on the same one.
        s1_2 job = new d2_2(null);
        return g0_2.a(job.g0(r_2.a));
    }
}
