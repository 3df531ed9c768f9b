package app.platform

import app.login.LoginEvent
import timber.log.Timber

/** Records the login events of the app. */
fun interface Logger {

    /** Records [event]; [verbose] events also carry their device information. */
    fun log(event: LoginEvent, verbose: Boolean)

    companion object {
        /** A logger that writes the events to the app's log. */
        @JvmField
        val TIMBER = Logger { event, verbose ->
            if (verbose) Timber.d("%s", event) else Timber.d("%s login of %s (%s)", event.javaClass.simpleName, event.username, event.type)
        }
    }
}
