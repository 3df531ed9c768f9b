package app.dependencies

/** Makes a new key for the biometric app lock, in place of the old one. */
fun interface BiometricKeyGenerator : () -> Unit
