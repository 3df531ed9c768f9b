package com.welbemex.beacon.common.repository

import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.event.EventSource
import com.welbemex.beacon.common.framework.exceptions.FrameworkException
import com.welbemex.beacon.common.message.Message

/** The proximity messages of the site: fetched, stored, and published when they change. */
interface MessageSource {
    val messages: EventSource<Collection<Message>>
    val errors: EventSource<FrameworkException>

    suspend fun getMessages(): Collection<Message>
    suspend fun getCampaignsForBeacon(beacon: Beacon, date: Long?): Collection<Message>
    suspend fun getCampaignsForGroup(groupID: String, date: Long?): Collection<Message>
    suspend fun fetch(): Collection<Message>

    /** Every message, as getMessages() gives them. */
    suspend fun getAllMessages(): List<Message> = getMessages().toList()

    companion object {
        /** The source the message updates run on: the last one built in this process. */
        @Volatile
        @JvmStatic
        var registered: MessageSource? = null
    }
}
