package app.dependencies

/**
 * Runs before a login leaves the app, and suspends until the login may go on (for example until
 * the device is online).
 */
fun interface LoginResultCallback : suspend () -> Unit
