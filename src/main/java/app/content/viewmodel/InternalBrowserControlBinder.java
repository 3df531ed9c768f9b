/*
 * Wires a ContentViewModel's button state flows to a BrowserControlBinding inside the given
 * coroutine scope. bind passes backState through transformLatest, combines the result with a flow
 * of clicks on the root view, and collects the combined values into a binder for the whole control
 * bar. It then collects backState, forwardState, refreshState and externalState, each into its own
 * button binder, and these four binders also receive this object. serviceLazy resolves an
 * ActivityLifecycleKey through Koin the first time it is read.
 */
package app.content.viewmodel;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.activity.ActivityLifecycleKey;
import binder.FlowBindings;
import databinding.BrowserControlBinding;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import binder.ViewModelBinder;
import binder.ClickProducer;

public final class InternalBrowserControlBinder implements ViewModelBinder {
    /**
     * Lazy, so the Koin lookup happens on first read rather than at construction. LazyKt.lazy
     * without a mode is synchronized, so concurrent first reads resolve only once.
     */
    public final Lazy serviceLazy = LazyKt.lazy(new ServiceInitializer(this));

    @Override // binder.ViewBinder
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel contentViewModel) {
        // These casts run before the null checks, so passing the wrong binding or view model type
        // throws ClassCastException first.
        BrowserControlBinding binding = (BrowserControlBinding) viewBinding;
        ContentViewModel viewModel = (ContentViewModel) contentViewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        StateFlow backState = viewModel.backState;
        ButtonStateProducer buttonStateProducer = new ButtonStateProducer(3, null);
        // static read of a flow constant; the value is not used
        int defaultValue = FlowKt.getDEFAULT_CONCURRENCY();
        // transformLatest cancels the producer's work for an older back state as soon as a newer
        // one arrives.
        Flow transformedFlow = FlowKt.transformLatest(backState, buttonStateProducer);
        ConstraintLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // callbackFlow is cold, so the ClickProducer block runs only when the combined flow below
        // is collected.
        Flow rootClicks = FlowKt.callbackFlow(new ClickProducer(root, null));
        ButtonStateMapper buttonStateMapper = ButtonStateMapper.INSTANCE;
        // combine waits until both flows have emitted at least once. After that it calls
        // ButtonStateMapper with the latest pair each time either side emits.
        FlowBindings.collectFlow(FlowKt.combine(transformedFlow, rootClicks, buttonStateMapper), coroutineScope, new ControlBarStateBinder(binding, null));
        // backState is collected twice: once through the combined flow above and once here for the
        // back button on its own.
        FlowBindings.collectState(backState, coroutineScope, new BackButtonStateBinder(binding, this, null));
        ForwardButtonStateBinder forwardButtonStateBinder = new ForwardButtonStateBinder(binding, this, null);
        FlowBindings.collectState(viewModel.forwardState, coroutineScope, forwardButtonStateBinder);
        RefreshButtonStateBinder refreshButtonStateBinder = new RefreshButtonStateBinder(binding, this, null);
        FlowBindings.collectState(viewModel.refreshState, coroutineScope, refreshButtonStateBinder);
        ExternalButtonStateBinder externalButtonStateBinder = new ExternalButtonStateBinder(binding, this, null);
        FlowBindings.collectState(viewModel.externalState, coroutineScope, externalButtonStateBinder);
    }

    @Override
    public final Koin getKoin() {
        // Uses Koin's default lookup for the Koin instance.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /** Resolves the {@link ActivityLifecycleKey} from the component's scope. */
    public static final class ServiceInitializer extends Lambda<Object> implements Function0<Object> {
        /**
         * Component to resolve from. When built by serviceLazy, this is the enclosing binder.
         */
        public final KoinComponent koinComponent;

        public ServiceInitializer(KoinComponent koinComponent) {
            super(0);
            this.koinComponent = koinComponent;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            // Runs once, on the first read of serviceLazy. After that the Lazy returns the cached
            // result.
            KoinComponent component = this.koinComponent;
            // The lookup path depends on whether the component is a KoinScopeComponent. Both paths request
            // ActivityLifecycleKey with a null first argument.
            return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ActivityLifecycleKey.class), null, null);
        }
    }
}
