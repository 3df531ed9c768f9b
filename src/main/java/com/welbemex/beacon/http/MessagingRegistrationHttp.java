package com.welbemex.beacon.http;

import ha.f_2;
import ha.g1_2;
import ha.n0_2;

import com.welbemex.beacon.common.http.MessagingRegistrationHttpClient;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Sends messaging registration requests. The request coroutine runs in the fixed scope g1_2.d, not
 * in a scope tied to this object.
 */
public final class MessagingRegistrationHttp implements MessagingRegistrationHttpClient {
    public final CoroutineScope scope = g1_2.d;
    public final ab.a_2 requestCreator;
    public final w9.l_2 registrationApi;

    public MessagingRegistrationHttp(
            ab.a_2 requestCreator,
            w9.l_2 getMessagingRegistrationApiResponse
    ) {
        Intrinsics.checkNotNullParameter(requestCreator, "requestCreator");
        Intrinsics.checkNotNullParameter(getMessagingRegistrationApiResponse, "getMessagingRegistrationApiResponse");
        this.requestCreator = requestCreator;
        this.registrationApi = getMessagingRegistrationApiResponse;
    }

    @Override
    public final n0_2 makeMessagingRegistrationRequest() {
        RegistrationRequestBlock registrationRequest = new RegistrationRequestBlock(this, null);
        // Each call builds a fresh request block, so concurrent calls share no state besides the
        // two injected collaborators.
        return f_2.b(scope, registrationRequest);
    }
}
