package app.content

internal class MultiUpdateActiveIndex(
    private val owner: ContentRepository,
    private val index: Int,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke() {
        // The third flag is always false here; only index and forceRefresh come from the caller.
        owner.updateActiveIndex(index, forceRefresh, false)
    }
}
