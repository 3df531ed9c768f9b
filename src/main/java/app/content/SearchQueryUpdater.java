/*
 * Suspending function reference bound to a ContentPipelineManager that applies a new search query.
 * It writes the text into the search toolbar's query state. When the current request has a content
 * source, it then runs a SearchQueryTask for that toolbar and source on the main dispatcher.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import toolbar.SearchToolbar;
import app.content.source.ContentSource;
import state.ContentSnapshots;

public final class SearchQueryUpdater extends FunctionReferenceImpl implements Function2 {

    @Override
    public final Object invoke(Object query, Object continuation) {
        String text = (String) query;
        Continuation cont = (Continuation) continuation;
        ContentPipelineManager manager = (ContentPipelineManager) this.receiver;

        SearchToolbar searchBar = manager.toolbarContainer.getSearchBar();
        Object result;
        // With no search bar the query is dropped entirely; even queryState is not updated.
        if (searchBar == null) {
            result = Unit.INSTANCE;
        } else {
            // Updated before the source lookup, so the toolbar shows the text even when no search
            // runs.
            searchBar.queryState.setValue(text);
            ContentRequest request = ContentSnapshots.requestOf(manager.pipelineState.getValue());
            if (request != null) {
                ContentSource source;
                if (request.source != null) {
                    source = request.source;
                } else {
                    source = null;
                }
                if (source != null) {
                    // withContext switches to the main dispatcher and suspends the caller until
                    // the task finishes.
                    result = BuildersKt.withContext(Dispatchers.getMain(), new SearchQueryTask(searchBar, source, null), cont);
                    // The suspended marker must be passed up unchanged so the coroutine can be
                    // resumed later; otherwise the task has already finished and the call
                    // completes with Unit.
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                    return Unit.INSTANCE;
                }
            }
            // Reached when there is no current request or the request has no source.
            result = Unit.INSTANCE;
        }
        return result;
    }



    public SearchQueryUpdater(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
