package keystore

import android.content.Context
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/** Makes the app lock's keys: 256-bit AES. */
@Suppress("UNUSED_PARAMETER")
class AppLockKeyGenerator(context: Context) {

    fun generate(): SecretKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
}
