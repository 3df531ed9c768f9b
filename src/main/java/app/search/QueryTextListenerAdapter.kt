package app.search

import androidx.appcompat.widget.SearchView

/**
 * Hands a search view's submitted queries to [listener]. Typing is left to the view; a submit is
 * reported as handled, so the view does not also start a search activity.
 */
class QueryTextListenerAdapter(private val listener: QueryListener) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        listener.onQuerySubmitted(query)
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean = false
}
