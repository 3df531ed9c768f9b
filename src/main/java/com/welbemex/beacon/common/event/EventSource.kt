package com.welbemex.beacon.common.event

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each emitted value to every subscriber, on the emitting thread, in the order they
 * subscribed. A listener subscribed twice (equal by equals(), as bound function references are)
 * is called once.
 */
class EventSource<T> {
    private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

    fun emit(value: T) {
        listeners.forEach { it(value) }
    }

    fun subscribe(listener: (T) -> Unit) {
        listeners.addIfAbsent(listener)
    }

    fun unsubscribe(listener: (T) -> Unit) {
        listeners.remove(listener)
    }
}
