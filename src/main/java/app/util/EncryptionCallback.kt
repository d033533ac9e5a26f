/*
 * Extends AuthenticationCallback with a hook receiving encrypted text, its IV string and the
 * biometric result.
 */
package app.util

import androidx.biometric.BiometricPrompt

/**
 * Callback for encryption operations.
 */
interface EncryptionCallback : AuthenticationCallback {
    fun onEncrypted(encryptedString: String, cipherIv: String, result: BiometricPrompt.AuthenticationResult)
}
