/*
 * Starts a messaging registration request without blocking the caller.
 * makeMessagingRegistrationRequest wraps this instance in a RegistrationRequestBlock and launches
 * it with async. It returns the Deferred that the caller awaits for the outcome. The request
 * creator and the response function are kept on public fields, and the block receives this
 * instance.
 */
package com.welbemex.beacon.http;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Deferred;

import com.welbemex.beacon.common.http.MessagingRegistrationHttpClient;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Sends messaging registration requests. The request coroutine runs in the fixed scope GlobalScope, not
 * in a scope tied to this object.
 */
public final class MessagingRegistrationHttp implements MessagingRegistrationHttpClient {
    public final CoroutineScope scope = GlobalScope.INSTANCE;
    public final MessagingRegistrationRequestCreator requestCreator;
    public final Function1 registrationApi;

    public MessagingRegistrationHttp(
            MessagingRegistrationRequestCreator requestCreator,
            Function1 getMessagingRegistrationApiResponse
    ) {
        // Both collaborators are required; a null argument fails here, before any field is set.
        Intrinsics.checkNotNullParameter(requestCreator, "requestCreator");
        Intrinsics.checkNotNullParameter(getMessagingRegistrationApiResponse, "getMessagingRegistrationApiResponse");
        this.requestCreator = requestCreator;
        this.registrationApi = getMessagingRegistrationApiResponse;
    }

    @Override
    public final Deferred makeMessagingRegistrationRequest() {
        // Each call builds a fresh block bound to this instance, so every request runs as its own
        // coroutine.
        RegistrationRequestBlock registrationRequest = new RegistrationRequestBlock(this, null);
        // The empty context adds nothing to GlobalScope's, so the body runs on the default
        // dispatcher and starts right away. A failure in the block is held in the returned
        // Deferred and rethrown on await.
        return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, registrationRequest);
    }
}
