/*
 * Scrolls the web view back to the top whenever a ContentResource carrying a Unit is emitted.
 * invoke calls create to make a copy that stores the resource, then runs invokeSuspend right away.
 * A null resource, or one with no content, leaves the scroll position unchanged.
 */
package app.content.viewmodel;

import android.view.View;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import databinding.WebViewBinding;
import resource.ContentResource;

@DebugMetadata(c = "app.content.viewmodel.WebViewViewModelBinder$bind$9", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewScrollResetter extends SuspendLambda implements Function2<ContentResource<Unit>, Continuation<? super Unit>, Object> {
    // Binding whose web view is scrolled. It is carried into every copy made by create.
    public final WebViewBinding binding;
    // ContentResource for this run, written by create before invokeSuspend reads it.
    public Object value;

    public WebViewScrollResetter(WebViewBinding $binding, Continuation<? super WebViewScrollResetter> continuation) {
        super(2, (Continuation) continuation);
        this.binding = $binding;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        WebViewScrollResetter webViewScrollResetter = new WebViewScrollResetter(this.binding, (Continuation) continuation);
        webViewScrollResetter.value = value;
        return (Continuation<Unit>) (Continuation) webViewScrollResetter;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(ContentResource<Unit> contentResource, Continuation<? super Unit> continuation) {
        return ((WebViewScrollResetter) (Object) create(contentResource, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ContentResource resource = (ContentResource) this.value;
        View view = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue(view, "webView");
        if (resource != null) {
            // The Unit content serves only as a signal: whether it is present, not its value,
            // decides the reset. Example: content of Unit.INSTANCE sets scrollY to 0, while null
            // content does nothing.
            if (((Unit) resource.getContent()) != null) {
                // If the offset actually changes, any OnScrollChangeListener on the view is told,
                // such as the one WebViewBinder installs to save the offset.
                view.setScrollY(0);
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
