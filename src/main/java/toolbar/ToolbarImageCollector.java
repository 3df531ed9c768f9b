/*
 * Loads each image URL it receives into the toolbar's image view through ImageLoading.load. Like
 * the other collectors, invoke builds a fresh instance via create that holds the URL, then runs
 * invokeSuspend at once without suspending.
 */
package toolbar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import databinding.ToolbarBinding;

import android.widget.ImageView;

import app.image.ImageLoading;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$7", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarImageCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the URL for one run; the String cast lets a null value through to ImageLoading.load.
    public Object imageUrl;

    public final ToolbarBinding $binding;

    public ToolbarImageCollector(ToolbarBinding binding, Continuation<? super ToolbarImageCollector> completion) {
        super(2, (Continuation) completion);
        this.$binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ToolbarImageCollector toolbarImageCollector = new ToolbarImageCollector(this.$binding, (Continuation) completion);
        toolbarImageCollector.imageUrl = value;
        return (Continuation<Unit>) (Continuation) toolbarImageCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String imageUrl = (String) this.imageUrl;
        ImageView imageView = this.$binding.toolbarImage;
        // CENTER_INSIDE scales the image down to fit inside the view without cropping and never
        // enlarges it; the value 24 is passed through unchanged.
        ImageLoading.load(imageView, imageUrl, ImageView.ScaleType.CENTER_INSIDE, 24);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ToolbarImageCollector) (Object) create((String) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
