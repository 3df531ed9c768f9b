package app.event

/** A value to act on once: the first [getContentIfNotHandled] returns it, later calls null. */
open class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
