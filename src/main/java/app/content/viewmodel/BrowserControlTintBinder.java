/*
 * Applies a BrowserControlsTheme to the browser control bar. It sets the root background and tints
 * the back, forward, refresh and external browser buttons. invoke calls create to make a fresh
 * instance with the theme stored in value, then runs invokeSuspend at once. Inside invokeSuspend,
 * the theme's colour scheme string, compared without regard to case, decides whether contrast
 * areas are turned on for all four buttons. Nothing suspends, so each theme is fully applied
 * within one call.
 */
package app.content.viewmodel;

import android.content.res.ColorStateList;
import android.widget.ImageButton;

import java.util.Locale;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import app.databinding.InternalBrowserControlViewModelBinding;
import theme.BrowserControlsTheme;
import toolbar.DrawableTintUtils;

@DebugMetadata(c = "app.content.viewmodel.InternalBrowserControlViewModelBinder$bind$1", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BrowserControlTintBinder extends SuspendLambda implements Function2<BrowserControlsTheme, Continuation<? super Unit>, Object> {
    // View binding that holds the root and the four buttons. It is handed on to each copy made by
    // create.
    public final InternalBrowserControlViewModelBinding binding;
    // Theme for this run. create sets it before invokeSuspend casts and reads it.
    public Object value;

    public BrowserControlTintBinder(InternalBrowserControlViewModelBinding $binding, Continuation<? super BrowserControlTintBinder> continuation) {
        super(2, (Continuation) continuation);
        this.binding = $binding;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        BrowserControlTintBinder browserControlTintBinder = new BrowserControlTintBinder(this.binding, (Continuation) continuation);
        browserControlTintBinder.value = value;
        return (Continuation<Unit>) (Continuation) browserControlTintBinder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(BrowserControlsTheme controlBarTheme, Continuation<? super Unit> continuation) {
        return ((BrowserControlTintBinder) (Object) create(controlBarTheme, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        String scheme;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        BrowserControlsTheme theme = (BrowserControlsTheme) this.value;
        InternalBrowserControlViewModelBinding controls = this.binding;
        controls.root.setBackgroundColor(theme.backgroundColor);
        String colorScheme = theme.colorScheme;
        // A null colour scheme leaves scheme null. Null never equals "dark", so contrast areas are
        // switched off.
        if (colorScheme != null) {
            // Lowercasing with Locale.ENGLISH gives the same result under any device locale, so
            // "Dark" and "DARK" both become "dark".
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            scheme = colorScheme.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(scheme, "toLowerCase(...)");
        } else {
            scheme = null;
        }
        // Example: a colorScheme of "Dark" gives true, while "light" or null gives false. Only an
        // exact match after lowercasing counts, so " dark" with a leading space gives false.
        boolean autoSetContrastAreaColor = Intrinsics.areEqual(scheme, "dark");
        // ColorStateList.valueOf builds a single-colour list, so the button keeps the same tint in
        // every state, pressed and disabled included.
        ColorStateList backTint = ColorStateList.valueOf(theme.backButtonTint);
        ImageButton backButton = controls.backButton;
        backButton.setImageTintList(backTint);
        // The same flag goes to all four buttons, so they always agree on whether contrast areas
        // are set.
        DrawableTintUtils.setContrastAreaColor(backButton, autoSetContrastAreaColor);
        ColorStateList forwardTint = ColorStateList.valueOf(theme.forwardButtonTint);
        ImageButton forwardButton = controls.forwardButton;
        forwardButton.setImageTintList(forwardTint);
        DrawableTintUtils.setContrastAreaColor(forwardButton, autoSetContrastAreaColor);
        ColorStateList refreshTint = ColorStateList.valueOf(theme.refreshButtonTint);
        ImageButton refreshButton = controls.refreshButton;
        refreshButton.setImageTintList(refreshTint);
        DrawableTintUtils.setContrastAreaColor(refreshButton, autoSetContrastAreaColor);
        ColorStateList externalBrowserTint = ColorStateList.valueOf(theme.externalBrowserButtonTint);
        ImageButton externalBrowserButton = controls.externalBrowserButton;
        externalBrowserButton.setImageTintList(externalBrowserTint);
        DrawableTintUtils.setContrastAreaColor(externalBrowserButton, autoSetContrastAreaColor);
        return Unit.INSTANCE;
    }
}
