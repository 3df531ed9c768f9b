package com.welbemex.beacon;

import android.app.job.JobParameters;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The block UpdateMessagesService launches: runs UpdateMessagesRun.updateMessages for the service
 * and the parameters of its job.
 * As a suspend block, invoke returns the result or COROUTINE_SUSPENDED.
 */
public final class UpdateMessagesTask implements Function2<Object, Continuation<? super kotlin.Unit>, Object> {
    public final UpdateMessagesService service;
    public final JobParameters jobParameters;

    public UpdateMessagesTask(UpdateMessagesService service, JobParameters jobParameters, Continuation<?> completion) {
        this.service = service;
        this.jobParameters = jobParameters;
    }

    @Override
    public final Object invoke(Object scope, Continuation<? super kotlin.Unit> continuation) {
        return UpdateMessagesRun.updateMessages(this.service, this.jobParameters, continuation);
    }
}
