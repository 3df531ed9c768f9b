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
import binder.ViewModelBinder;
import databinding.ActivityModuleBinding;

/**
 * Wires the control bar to ContentViewModel: one combined bar-state collector plus one collector
 * per button state.
 */
public final class InternalBrowserControlBinder implements ViewModelBinder {
    /**
     * Lazy, so the ActivityLifecycleKey lookup runs on first access rather than when the binder is
     * constructed.
     */
    public final Lazy serviceLazy = LazyKt.lazy(new ServiceInitializer(this));

    @Override // binder.ViewBinder
    public final void bind(ha.f0_2 coroutineScope, c2.a_2 viewBinding, androidx.lifecycle.q1_2 contentViewModel) {
        ActivityModuleBinding binding = (ActivityModuleBinding) viewBinding;
        ContentViewModel viewModel = (ContentViewModel) contentViewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ka.k1_2 backState = viewModel.backState;
        ButtonStateProducer buttonStateProducer = new ButtonStateProducer(3, null);
        // static read of a flow constant; the value is not used
        int defaultValue = ka.b0_2.a;
        la.k_2 transformedFlow = new la.k_2<>(buttonStateProducer, backState, EmptyCoroutineContext.INSTANCE, -2, ja.a_2.SUSPEND);
        ConstraintLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // ButtonStateMapper receives both the transformed back state and clicks on the root view,
        // so either can change the bar state.
        ka.b_2 rootClicks = dd.f_2.i(new wc.a_2(root, null));
        ButtonStateMapper buttonStateMapper = ButtonStateMapper.INSTANCE;
        FlowBindings.collectFlow(new ka.r0_2(transformedFlow, rootClicks, buttonStateMapper), coroutineScope, new ControlBarStateBinder(binding, null));
        // backState is collected twice: inside the transformed flow for the bar, and directly for
        // the back button.
        FlowBindings.collectState(backState, coroutineScope, new BackButtonStateBinder(binding, this, null));
        ForwardButtonStateBinder forwardButtonStateBinder = new ForwardButtonStateBinder(binding, this, null);
        FlowBindings.collectState(viewModel.forwardState, coroutineScope, forwardButtonStateBinder);
        RefreshButtonStateBinder refreshButtonStateBinder = new RefreshButtonStateBinder(binding, this, null);
        FlowBindings.collectState(viewModel.refreshState, coroutineScope, refreshButtonStateBinder);
        ExternalButtonStateBinder externalButtonStateBinder = new ExternalButtonStateBinder(binding, this, null);
        FlowBindings.collectState(viewModel.externalState, coroutineScope, externalButtonStateBinder);
    }

    @Override
    public final jb.c_2 c() {
        return ae.a_2.a_3.a();
    }

    /** Resolves the {@link ActivityLifecycleKey} from the component's scope. */
    public static final class ServiceInitializer extends Lambda implements Function0<Object> {
        public final ae.a_2 koinComponent;

        public ServiceInitializer(ae.a_2 koinComponent) {
            super(0);
            this.koinComponent = koinComponent;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            ae.a_2 component = this.koinComponent;
            // The lookup path depends on whether the component is an ae.b_2. Both paths request
            // ActivityLifecycleKey with a null first argument.
            return (component instanceof ae.b_2 ? ((ae.b_2) component).a() : ((je.b_2) component.c().a).b).a(null, Reflection.getOrCreateKotlinClass(ActivityLifecycleKey.class));
        }
    }
}
