package com.welbemex.beacon;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The block UpdateMessagesService launches: runs UpdateMessagesRun.updateMessages for the service.
 * As a suspend block, invoke returns the result or COROUTINE_SUSPENDED.
 */
public final class UpdateMessagesTask implements Function2<Object, Continuation<? super kotlin.Unit>, Object> {
    public final UpdateMessagesService service;

    public UpdateMessagesTask(UpdateMessagesService service, Continuation<?> completion) {
        this.service = service;
    }

    @Override
    public final Object invoke(Object scope, Continuation<? super kotlin.Unit> continuation) {
        return UpdateMessagesRun.updateMessages(this.service, continuation);
    }
}
