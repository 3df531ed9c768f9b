package messages

import java.time.Instant

/**
 * One message of the inbox: when it was sent, its short summary and its content, whose HTML
 * gives the message's title.
 */
class CommunicateMessage(
    private val timestamp: Instant,
    private val summary: String?,
    private val content: Content
) {
    /** The body of a message as the server sends it. */
    class Content(@JvmField val html: String)

    fun timestamp(): Instant = timestamp

    fun summary(): String? = summary

    fun content(): Content = content
}
