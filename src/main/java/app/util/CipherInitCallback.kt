/*
 * Receives key-store and cipher setup errors raised before a biometric prompt opens.
 */
package app.util

import java.security.GeneralSecurityException

interface CipherInitCallback {
    fun onError(error: GeneralSecurityException)
}
