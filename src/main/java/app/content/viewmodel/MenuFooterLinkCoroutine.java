/*
 * Runs on each footer click. It reads the footer's URL, converts it with KgoUrlCreator and passes
 * the result to the view model's onFooterClick callback. Nothing happens when the footer has no
 * URL or when the creator returns null for it. create copies only the view model into a new
 * instance. invoke casts the emitted value to Unit and runs that instance's body at once; the body
 * never suspends.
 */
package app.content.viewmodel;

import app.kgourl.KgoUrlCreator;
import app.kgourl.KgoUrl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.MenuFooterViewModelBinder$bind$1$1", f = "MenuFooterViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class MenuFooterLinkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuFooterViewModel footerViewModel;

    public MenuFooterLinkCoroutine(MenuFooterViewModel footerViewModel, Continuation<? super MenuFooterLinkCoroutine> completion) {
        // Arity 2 matches Function2: the emitted value plus the continuation.
        super(2, ((Continuation) completion));
        this.footerViewModel = footerViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new MenuFooterLinkCoroutine(this.footerViewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((MenuFooterLinkCoroutine) (Object) this.create(((Unit) value), ((Continuation) completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure, before any footer work is done.
        ResultKt.throwOnFailure(result);
        MenuFooterViewModel model = this.footerViewModel;
        String url = model.footer.url;
        if (url != null) {
            KgoUrl kgoUrl = KgoUrlCreator.create(url);
            // A URL string that KgoUrlCreator cannot turn into a KgoUrl is ignored without a
            // callback.
            if (kgoUrl != null) {
                model.onFooterClick.invoke(kgoUrl);
            }
        }
        return Unit.INSTANCE;
    }
}
