package com.welbemex.beacon;

import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CompletableJob;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApplicationScopeFactory extends Lambda implements Function0 {
    public static final ApplicationScopeFactory INSTANCE = new ApplicationScopeFactory(0);

    public ApplicationScopeFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // Every call creates a new SupervisorJob, so two calls never return scopes built on the same one.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        return CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    }
}
