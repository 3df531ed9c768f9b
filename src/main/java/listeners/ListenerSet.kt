package listeners

/**
 * Callbacks for values of type [T]. A callback added with [addCallback] keeps the source running:
 * [onStart] runs when the first one comes and [onStop] when the last one goes. A function put
 * straight into [listeners] only hears what the callbacks make the source send.
 */
class ListenerSet<T> {

    @JvmField
    val listeners: MutableSet<(T) -> Unit> = LinkedHashSet()

    private val callbacks = LinkedHashSet<(T) -> Unit>()

    @JvmField
    var onStart: (() -> Unit)? = null

    @JvmField
    var onStop: (() -> Unit)? = null

    fun addCallback(callback: (T) -> Unit) {
        val first = synchronized(this) { callbacks.add(callback) && callbacks.size == 1 }
        if (first) onStart?.invoke()
    }

    fun removeCallback(callback: (T) -> Unit) {
        val last = synchronized(this) { callbacks.remove(callback) && callbacks.isEmpty() }
        if (last) onStop?.invoke()
    }

    /** Sends [value] to every callback and listener. */
    fun dispatch(value: T) {
        val targets = synchronized(this) { (callbacks + listeners).toList() }
        targets.forEach { it(value) }
    }
}
