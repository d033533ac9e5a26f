package app.util;

/**
 * Outcome of BiometricCipher.dispatchCanAuthenticate: one method for each answer of
 * BiometricManager.canAuthenticate. A screen overrides the answers it acts on.
 */
public interface BiometricCallback {
    /** BIOMETRIC_SUCCESS: the user can authenticate. */
    void onSuccess();

    /** BIOMETRIC_ERROR_NO_HARDWARE */
    default void onNoHardware() {
    }

    /** BIOMETRIC_STATUS_UNKNOWN */
    default void onStatusUnknown() {
    }

    /** BIOMETRIC_ERROR_HW_UNAVAILABLE */
    default void onUnavailable() {
    }

    /** BIOMETRIC_ERROR_NONE_ENROLLED */
    default void onNoneAvailable() {
    }

    /** BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED */
    default void onSecurityIssue() {
    }

    /** BIOMETRIC_ERROR_UNSUPPORTED */
    default void onNotSupported() {
    }
}
