package com.welbemex.beacon.common.http

import kotlinx.coroutines.Deferred

/** Registers this device for messaging with the site's server. */
interface MessagingRegistrationHttpClient {
    fun makeMessagingRegistrationRequest(): Deferred<*>
}
