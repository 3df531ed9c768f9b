/*
 * Function object bound to a ContentPipelineManager receiver. It reports whether a given piece of
 * content is the request held in that manager's current pipeline state, and returns the answer as
 * a boxed Boolean.
 */
package app.content;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import state.ContentSnapshots;

public final class ActiveContentMatcher extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object contentData) {
        ContentPipelineManager contentPipelineManager = (ContentPipelineManager) this.receiver;
        Intrinsics.checkNotNullParameter(contentData, "p0");
        // A snapshot with no request never matches, because contentData was already checked to be
        // non-null.
        return Intrinsics.areEqual(ContentSnapshots.requestOf(
                contentPipelineManager.pipelineState.getValue()),
                contentData);
    }

    public ActiveContentMatcher(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
