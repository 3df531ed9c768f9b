package logging

import timber.log.Timber

/** The app's debug log, through Timber. */
object AppLogger {
    fun debug(message: String) {
        Timber.d(message)
    }
}
