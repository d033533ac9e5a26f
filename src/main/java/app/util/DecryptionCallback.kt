/*
 * Extends AuthenticationCallback with a hook receiving decrypted text and the biometric
 * authentication result.
 */
package app.util

import androidx.biometric.BiometricPrompt

/**
 * Callback for decryption operations.
 */
interface DecryptionCallback : AuthenticationCallback {
    fun onDecrypted(decryptedString: String, result: BiometricPrompt.AuthenticationResult)
}
