package app.search

/** Told of each query the user submits in a search box. */
fun interface QueryListener {
    fun onQuerySubmitted(query: String?)
}
