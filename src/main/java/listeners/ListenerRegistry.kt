package listeners

/** Something that callbacks can subscribe to for values of type [T]. */
interface ListenerRegistry<T> {
    fun addCallback(callback: (T) -> Unit)

    fun removeCallback(callback: (T) -> Unit)
}
