package app.util

/**
 * Callback interface for biometric authentication results.
 */
interface AuthenticationCallback {
    /**
     * Error carries a code and message, while failed carries neither.
     */
    fun onAuthenticationError(errorCode: Int, errString: CharSequence)
    fun onAuthenticationFailed()
}
