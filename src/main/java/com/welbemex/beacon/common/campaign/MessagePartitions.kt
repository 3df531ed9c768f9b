package com.welbemex.beacon.common.campaign

import com.welbemex.beacon.common.message.Message

/** Messages split by their time window against one instant. */
data class MessagePartitions(
    val expired: List<Message>,
    val active: List<Message>,
    val future: List<Message>,
)
