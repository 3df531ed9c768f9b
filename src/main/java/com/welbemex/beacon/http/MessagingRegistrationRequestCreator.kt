package com.welbemex.beacon.http

/** What the messaging registration sends: the endpoint and this device's messaging token. */
data class MessagingRegistrationRequest(val url: String, val token: String?)

/** Builds the registration request from the endpoint and the current token, read at each call. */
class MessagingRegistrationRequestCreator(
    private val url: String,
    private val token: () -> String?,
) {
    fun create(): MessagingRegistrationRequest = MessagingRegistrationRequest(url, token())
}
