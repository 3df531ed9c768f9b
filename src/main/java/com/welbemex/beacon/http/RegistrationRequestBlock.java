package com.welbemex.beacon.http;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The block MessagingRegistrationHttp runs: builds the request and hands it to the registration
 * API, off the main thread. Its result is the API's response.
 */
public final class RegistrationRequestBlock implements Function2<Object, Continuation<Object>, Object> {
    public final MessagingRegistrationHttp http;

    public RegistrationRequestBlock(MessagingRegistrationHttp http, Continuation<?> completion) {
        this.http = http;
    }

    @Override
    public final Object invoke(Object scope, Continuation<Object> continuation) {
        final MessagingRegistrationHttp http = this.http;
        Function2<Object, Continuation<Object>, Object> call = (s, c) ->
                http.registrationApi.invoke(http.requestCreator.create());
        return BuildersKt.withContext(Dispatchers.getIO(), call, continuation);
    }
}
