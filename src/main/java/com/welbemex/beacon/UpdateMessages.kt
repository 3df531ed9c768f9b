@file:JvmName("UpdateMessages")

package com.welbemex.beacon

import com.welbemex.beacon.common.repository.MessageSource

/**
 * Fetches the proximity messages again on the registered message source, which stores and
 * publishes them. Without a source (the campaigns are not built yet) it fails.
 */
suspend fun updateMessages(): Int {
    val source = MessageSource.registered ?: throw IllegalStateException("No message source is built yet")
    return source.fetch().size
}
