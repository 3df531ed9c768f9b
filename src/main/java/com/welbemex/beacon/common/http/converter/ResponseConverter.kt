package com.welbemex.beacon.common.http.converter

/** Turns loosely typed response values into plain ones. */
object ResponseConverter {
    /** A number, or a text holding a whole number, as a Long; anything else as null. */
    @JvmStatic
    fun toLong(value: Any?): Long? = when (value) {
        null -> null
        is Number -> value.toLong()
        is String -> value.trim().toLongOrNull() ?: value.trim().toDoubleOrNull()?.toLong()
        else -> null
    }
}
