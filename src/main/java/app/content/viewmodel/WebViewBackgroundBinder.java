/*
 * Applies each BackgroundColor value to the web view: a colour paints a solid background, and null
 * clears the background. invoke calls create to make a copy with the value stored, then runs
 * invokeSuspend at once without suspending.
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
import ui.BackgroundColor;

@DebugMetadata(c = "app.content.viewmodel.WebViewViewModelBinder$bind$8", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewBackgroundBinder extends SuspendLambda implements Function2<BackgroundColor, Continuation<? super Unit>, Object> {
    // Binding whose web view is recoloured. It is passed on to every copy made by create.
    public final WebViewBinding binding;
    // BackgroundColor for this run, or null. create sets it before invokeSuspend reads it.
    public Object value;

    public WebViewBackgroundBinder(WebViewBinding $binding, Continuation<? super WebViewBackgroundBinder> continuation) {
        super(2, (Continuation) continuation);
        this.binding = $binding;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        WebViewBackgroundBinder webViewBackgroundBinder = new WebViewBackgroundBinder(this.binding, (Continuation) continuation);
        webViewBackgroundBinder.value = value;
        return (Continuation<Unit>) (Continuation) webViewBackgroundBinder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(BackgroundColor backgroundColor, Continuation<? super Unit> continuation) {
        return ((WebViewBackgroundBinder) (Object) create(backgroundColor, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        Integer backgroundColor;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        BackgroundColor background = (BackgroundColor) this.value;
        View webView = this.binding.webView;
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // Boxing the colour into an Integer lets the single null check below cover a missing
        // BackgroundColor.
        if (background != null) {
            backgroundColor = new Integer(background.color);
        } else {
            backgroundColor = null;
        }
        // Example: a BackgroundColor with color 0xFF000000 paints the view opaque black.
        if (backgroundColor != null) {
            webView.setBackgroundColor(backgroundColor.intValue());
        } else {
            // setBackground(null) removes the background drawable instead of painting any colour.
            webView.setBackground(null);
        }
        return Unit.INSTANCE;
    }
}
