package com.welbemex.beacon.common.repository

import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.message.Message

/** The stored campaigns; date is the time (seconds) they must be active at, null for any. */
interface BeaconRepository {
    suspend fun getAllCampaigns(): List<Message>
    suspend fun getCampaignsForBeacon(beacon: Beacon, date: Long?): List<Message>
    suspend fun getCampaignsForGroup(group: String, date: Long?): List<Message>
}
