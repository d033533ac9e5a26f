/*
 * Runs the biometric login or enrolment step and reports each outcome to a ResultListener as a
 * code and a message. authenticate first checks for strong biometrics and builds one prompt. On
 * enrolment it encrypts the password and stores the ciphertext, IV and username in preferences. On
 * login it reads the ciphertext and IV back and decrypts them behind the prompt. Both paths use
 * the same preference keys and key alias, so login can only succeed after an enrolment.
 */
package app.model;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import java.security.GeneralSecurityException;

import app.util.BiometricCipher;
import app.util.CipherInitCallback;
import app.util.DecryptionCallback;
import app.util.EncryptionCallback;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;

/**
 * The biometric step for login and for enrolment. With enrol false it decrypts the password
 * stored at enrolment behind a biometric prompt; with enrol true it encrypts the given password
 * behind the prompt and stores it with its IV for the next biometric login.
 */
public class AccountPresenter {
    /**
     * The codes are 0 for success, 1 when no biometric is enrolled, 2 when the user cancels and -1
     * for any other failure.
     */
    public interface ResultListener {
        void onResult(int code, String message);
    }

    /**
     * The same alias is passed to both encryption and decryption, so login must use the key that
     * enrolment used.
     */
    public static final String KEY_ALIAS = "mw_biometric_login_key";

    public final Context context;
    public final FragmentActivity activity;
    public final boolean confirmationRequired;
    public final String password;
    public final boolean enrol;

    /**
     * The activity is cast to FragmentActivity; a plain Activity throws ClassCastException here.
     * password is used only when enrol is true.
     */
    public AccountPresenter(Context context, Activity activity, boolean confirmationRequired, String password, boolean enrol) {
        this.context = context;
        this.activity = (FragmentActivity) activity;
        this.confirmationRequired = confirmationRequired;
        this.password = password;
        this.enrol = enrol;
    }

    public void authenticate(final ResultListener listener) {
        // Only strong biometrics count; a device with weak biometrics alone goes to the -1 branch.
        int status = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        // "Nothing enrolled" (code 1) is kept apart from other kinds of unavailability (-1), so a
        // caller can tell the two apart.
        if (status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            listener.onResult(1, "No biometric is enrolled.");
            return;
        }
        if (status != BiometricManager.BIOMETRIC_SUCCESS) {
            listener.onResult(-1, "Biometric authentication is not available on this device.");
            return;
        }

        // The negative button reads "Cancel". Pressing it reports ERROR_NEGATIVE_BUTTON, which
        // isCancel turns into code 2.
        BiometricPrompt.PromptInfo promptInfo = BiometricCipher.createPromptInfo(
                enrol ? "Enable biometric login" : "Biometric login",
                null, null, "Cancel", confirmationRequired,
                BiometricManager.Authenticators.BIOMETRIC_STRONG);

        // Errors from setting up the key are reported as -1, with the exception's message added.
        CipherInitCallback cipherInit = new CipherInitCallback() {
            @Override
            public void onError(@NonNull GeneralSecurityException error) {
                listener.onResult(-1, "Biometric key is not available: " + error.getMessage());
            }
        };

        try {
            if (enrol) {
                BiometricCipher.authenticateAndEncrypt(activity, password, KEY_ALIAS, promptInfo, cipherInit, new EncryptionCallback() {
                    @Override
                    public void onEncrypted(@NonNull String encryptedString, @NonNull String cipherIv, @NonNull BiometricPrompt.AuthenticationResult result) {
                        // The ciphertext and IV are stored under separate keys, and the login
                        // branch needs both. The username is copied from account_username, or
                        // saved as empty if that is unset.
                        MwPreferenceUtil.saveString(context, "preferences_password_key", encryptedString);
                        MwPreferenceUtil.saveString(context, "preferences_iv_key", cipherIv);
                        MwPreferenceUtil.saveString(context, "preferences_username_key",
                                MwPreferenceUtil.getStringWithDefault(context, "account_username", ""));
                        listener.onResult(0, "Biometric login is now enabled.");
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        listener.onResult(isCancel(errorCode) ? 2 : -1, errString.toString());
                    }

                    // A biometric that is not recognised is left unreported, so the prompt stays
                    // open until it succeeds, fails with an error or is cancelled.
                    @Override
                    public void onAuthenticationFailed() {
                    }
                });
            } else {
                // Reads what enrolment stored. The empty default marks a device where enrolment
                // never ran.
                String encrypted = MwPreferenceUtil.getStringWithDefault(context, "preferences_password_key", "");
                String iv = MwPreferenceUtil.getStringWithDefault(context, "preferences_iv_key", "");
                // If either value is missing, the call reports -1 without showing a prompt.
                if (TextFormatter.isBlankOrNull(encrypted) || TextFormatter.isBlankOrNull(iv)) {
                    listener.onResult(-1, "Biometric login is not enabled. Log in with your password first.");
                    return;
                }
                BiometricCipher.authenticateAndDecrypt(activity, encrypted, KEY_ALIAS, iv, promptInfo, cipherInit, new DecryptionCallback() {
                    @Override
                    public void onDecrypted(@NonNull String decryptedString, @NonNull BiometricPrompt.AuthenticationResult result) {
                        // On login, the success message is the decrypted password itself.
                        listener.onResult(0, decryptedString);
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        listener.onResult(isCancel(errorCode) ? 2 : -1, errString.toString());
                    }

                    @Override
                    public void onAuthenticationFailed() {
                    }
                });
            }
        } catch (RuntimeException e) {
            // A RuntimeException thrown while starting either flow is reported as -1 instead of
            // being passed on.
            listener.onResult(-1, "Biometric key is not available: " + e.getMessage());
        }
    }

    /**
     * Three error codes count as a user cancel: the user's cancel, the negative button and
     * ERROR_CANCELED. Every other error code gives -1.
     */
    static boolean isCancel(int errorCode) {
        return errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                || errorCode == BiometricPrompt.ERROR_CANCELED;
    }
}
