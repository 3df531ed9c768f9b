/*
 * Splits all messages from the source into expired, active and future lists by comparing each time
 * window with the given time, where a null start or end bound is treated as open.
 */
package com.welbemex.beacon.common.repository

import com.welbemex.beacon.common.campaign.MessagePartitions

object MessagePartitioner {
    suspend fun partitionMessages(messageSource: MessageSource, now: Long): MessagePartitions {
        val messages = messageSource.getAllMessages()
        // The end bound is exclusive for activity. With now 100, an endTime of 100 is expired,
        // while 101 is active.
        val expired = messages.filter { it.window.endTime != null && it.window.endTime <= now }
        val active = messages.filter {
            (it.window.startTime == null || it.window.startTime <= now) &&
                    (it.window.endTime == null || it.window.endTime > now)
        }
        val future = messages.filter { it.window.startTime != null && it.window.startTime > now }
        return MessagePartitions(expired, active, future)
    }
}
