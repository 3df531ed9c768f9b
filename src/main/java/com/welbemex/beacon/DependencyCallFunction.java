/*
 * Turns Dependencies.getCurrentActivity, a suspend function that takes a Continuation, into a
 * one-argument Function1 value, which ProximityPluginService passes to PermissionPrompt. invoke
 * returns whatever that call returns, which can be the coroutine suspension marker instead of an
 * activity.
 */
package com.welbemex.beacon;

import com.welbemex.beacon.dependencies.Dependencies;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DependencyCallFunction extends FunctionReferenceImpl implements Function1 {
    public DependencyCallFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object argument) {
        Continuation continuation = (Continuation) argument;
        // The argument must be a Continuation and this.receiver a Dependencies, or the casts throw.
        return ((Dependencies) this.receiver).getCurrentActivity(continuation);
    }
}
