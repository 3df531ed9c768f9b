/*
 * Continuation that holds the locals of ContentPipelineManager.handleContentRequest across
 * suspension. Resuming it re-enters that method with this object.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import viewmodel.ContentViewModel;

public final class HandleContentRequestContinuation extends ContinuationImpl {

    public Object request;
    public ContentViewModel content;
    public ContentPipelineManager controller;

    public final ContentPipelineManager owner;
    public int state;
    public Object result;
    public ContentPipelineManager.PipelineViewModel callback;


    public HandleContentRequestContinuation(ContentPipelineManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the lower bits. It then calls handleContentRequest with
        // null for both data arguments and this object as the continuation.
        this.state |= Integer.MIN_VALUE;
        return ContentPipelineManager.handleContentRequest(this.owner, null, null, this);

    }



}
