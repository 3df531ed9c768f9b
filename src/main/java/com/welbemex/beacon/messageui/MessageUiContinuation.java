/*
 * Continuation state for the suspending MessageUiController.handle. On resumption, invokeSuspend
 * stores the result, marks the label and calls handle again with this object.
 */
package com.welbemex.beacon.messageui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageUiContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final MessageUiController owner;

    public MessageUiContinuation(MessageUiController owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label follows the compiled-coroutine convention, which marks this
        // object as resumed state rather than a fresh call.
        this.label |= 0x80000000;
        return MessageUiController.handle(this.owner, null, this);
    }
}
