/*
 * Maps a page to its web content LiveData. A ContentViewModel yields its own webContent; anything
 * else gets a LiveData whose block finishes without emitting.
 */
package app.content;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import viewmodel.ContentViewModel;
import androidx.lifecycle.CoroutineLiveDataKt;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ContentViewModelProvider extends Lambda implements Function1 {

    /**
     * Stateless, so one shared instance serves all callers.
     */
    public static final ContentViewModelProvider INSTANCE = new ContentViewModelProvider(1);

    public ContentViewModelProvider(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object page) {
        // The 5000 ms timeout is how long androidx liveData keeps its block running after it loses
        // its last observer.
        return page instanceof ContentViewModel ? ((ContentViewModel) page).webContent : CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L, new CurrentWebContentLambda(2, null));
    }
}
