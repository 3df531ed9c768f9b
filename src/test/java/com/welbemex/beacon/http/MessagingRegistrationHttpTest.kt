/*
 * Checks that MessagingRegistrationHttp builds a fresh request for each call, taking the token
 * from the creator's lambda at call time, and hands it to the injected sender. The sender's return
 * value comes back through the awaited result, and the sender must never run on the thread that
 * runs the test.
 */
package com.welbemex.beacon.http

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagingRegistrationHttpTest {
    @Test
    fun eachRequestSendsTheCurrentTokenOffTheMainThread() = runBlocking {
        var token = "first"
        val seen = ArrayList<MessagingRegistrationRequest>()
        val mainThread = Thread.currentThread()
        var onMain = false
        val http = MessagingRegistrationHttp(MessagingRegistrationRequestCreator("http://site/register") { token }) { request: Any? ->
            onMain = onMain || Thread.currentThread() === mainThread
            request as MessagingRegistrationRequest
            seen += request
            "registered ${request.token}"
        }
        assertEquals("registered first", http.makeMessagingRegistrationRequest().await())
        // Only the token changes between calls, so the second reply shows the lambda is read again
        // for each request.
        token = "second"
        assertEquals("registered second", http.makeMessagingRegistrationRequest().await())
        assertEquals(listOf("http://site/register", "http://site/register"), seen.map { it.url })
        assertFalse(onMain)
    }
}
