/*
 * Derives the list of toolbar image URLs from a ToolbarImageResult and a fallback navbar image
 * string. When the result is a ToolbarImageList, each entry's url is passed through
 * KgoUrlCreator.create, keeping list order. Any other result turns the fallback into a one-element
 * list. invoke builds a new instance for each call and returns without suspending.
 */
package app.content;

import app.sitecontent.ToolbarImageEntry;
import app.sitecontent.ToolbarImageList;
import app.sitecontent.ToolbarImageResult;
import app.kgourl.KgoUrlCreator;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.collections.CollectionsKt;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$toolbarImageUrls$2", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarImageUrlsCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // invoke sets both fields and invokeSuspend reads them once.
    public ToolbarImageResult toolbarImageResult;
    public String navbarImage;

    public ToolbarImageUrlsCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object value, Object value2, Object completion) {
        ToolbarImageResult toolbarImageResult = (ToolbarImageResult) value;
        String navbarImage = (String) value2;
        ToolbarImageUrlsCoroutine toolbarImageUrlsCoroutine = new ToolbarImageUrlsCoroutine(3, (Continuation) completion);
        toolbarImageUrlsCoroutine.toolbarImageResult = toolbarImageResult;
        toolbarImageUrlsCoroutine.navbarImage = navbarImage;
        return toolbarImageUrlsCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ToolbarImageResult toolbarImageResult = this.toolbarImageResult;
        String navbarImage = this.navbarImage;
        if (toolbarImageResult instanceof ToolbarImageList) {
            Iterable iterable = (Iterable) ((ToolbarImageList) toolbarImageResult).images;
            // collectionSizeOrDefault sizes the list to images' size when it is a Collection, and
            // to 10 otherwise.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                // Order is kept and nothing is de-duplicated. Three entries, two of them with
                // equal urls, still give three results.
                arrayList.add(KgoUrlCreator.create(((ToolbarImageEntry) it.next()).url));
            }
            // An empty ToolbarImageList returns an empty list; it does not fall back to
            // navbarImage.
            return arrayList;
        }
        // Every non-list result, including null, falls back to navbarImage. navbarImage is passed to KgoUrls.parse
        // unchecked.
        return CollectionsKt.listOf(KgoUrlCreator.create(navbarImage));
    }
}
