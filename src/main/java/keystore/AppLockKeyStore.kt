package keystore

import javax.crypto.SecretKey

/** Holds the app lock's key; a new user gets a new one ([generateNewKey]). */
class AppLockKeyStore(private val generator: AppLockKeyGenerator) {

    @Volatile
    var key: SecretKey? = null
        private set

    fun generateNewKey() {
        key = generator.generate()
    }
}
