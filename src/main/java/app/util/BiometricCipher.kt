/*
 * Links Android biometric prompts to AES/GCM ciphers keyed in AndroidKeyStore, so a string is
 * encrypted or decrypted only after the user authenticates. A caller checks support with
 * dispatchCanAuthenticate and builds a PromptInfo. It then calls authenticateAndEncrypt or
 * authenticateAndDecrypt, which initialize a cipher under a key alias, wrap it in a CryptoObject
 * and show the prompt. On success the matching auth callback runs doFinal on the unlocked cipher
 * and passes Base64 text to the caller's handler. Encryption yields ciphertext plus IV; decryption
 * needs the same alias and that IV.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.fragment.app.FragmentActivity
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import androidx.core.content.ContextCompat
import kotlin.text.Charsets

object BiometricCipher {

    @JvmStatic

    fun dispatchCanAuthenticate(
        context: Context,
        handler: BiometricCallback,
        authenticators: Int = 15,
    ) {
        val biometricManager = androidx.biometric.BiometricManager.from(context)
        // The result code selects one handler method; a code not listed below calls no handler at
        // all, so the caller gets no answer.
        when (biometricManager.canAuthenticate(authenticators)) {
            0 -> handler.onSuccess()
            12 -> handler.onNoHardware()
            -1 -> handler.onStatusUnknown()
            1 -> handler.onUnavailable()
            11 -> handler.onNoneAvailable()
            15 -> handler.onSecurityIssue()
            -2 -> handler.onNotSupported()
        }
    }

    /**
     * Builds an intent for the system enrollment screen, carrying the authenticator flags in the
     * allowed-authenticators extra.
     */
    @JvmStatic

    fun biometricEnrollIntent(authenticators: Int): Intent = Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
        putExtra(
            Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
            authenticators,
        )
    }

    @JvmStatic

    fun createPromptInfo(
        title: String,
        subtitle: String?,
        description: String?,
        negativeButtonText: String,
        confirmationRequired: Boolean,
        allowedAuthenticators: Int,
    ): androidx.biometric.BiometricPrompt.PromptInfo {
        val promptInfo = androidx.biometric.BiometricPrompt.PromptInfo.Builder().run {
            setTitle(title)
            setSubtitle(subtitle)
            setDescription(description)
            setNegativeButtonText(negativeButtonText)
            setConfirmationRequired(confirmationRequired)
            setAllowedAuthenticators(allowedAuthenticators)
            build()
        }
        return promptInfo
    }

    /**
     * Creates and stores an AES key in AndroidKeyStore under the alias named in the spec;
     * loadOrCreateKey is its caller here.
     */
    fun generateSecretKey(keyGenParameterSpec: KeyGenParameterSpec): SecretKey {
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        keyGenerator.init(keyGenParameterSpec)
        return keyGenerator.generateKey()
    }

    @JvmStatic
    fun authenticateAndEncrypt(
        fragmentActivity: FragmentActivity,
        plainTextToEncrypt: String,
        keyAlias: String,
        promptInfo: androidx.biometric.BiometricPrompt.PromptInfo,
        cipherInitHandler: CipherInitCallback,
        authenticationCallbackWithEncryptionHandler: EncryptionCallback,
    ) {
        val authenticationCallback = createEncryptionCallback(
            plainTextToEncrypt,
            authenticationCallbackWithEncryptionHandler,
        )
        val biometricPrompt = androidx.biometric.BiometricPrompt(
            fragmentActivity,
            ContextCompat.getMainExecutor(fragmentActivity),
            authenticationCallback,
        )
        // The callback and prompt already exist at this point, but an exception from
        // initEncryptCipher's retry leaves this method before authenticate is called. An onError
        // from the first attempt does not stop encryption, because a new key is tried.
        val cipher = initEncryptCipher(keyAlias, cipherInitHandler)
        val cryptoObject = androidx.biometric.BiometricPrompt.CryptoObject(cipher)
        // Passing the cipher as a CryptoObject makes the prompt return it, unlocked, in the result
        // that EncryptionAuthCallback reads.
        biometricPrompt.authenticate(promptInfo, cryptoObject)
    }

    @JvmStatic
    fun authenticateAndDecrypt(
        fragmentActivity: FragmentActivity,
        textToDecrypt: String,
        keyAlias: String,
        cipherIv: String,
        promptInfo: androidx.biometric.BiometricPrompt.PromptInfo,
        cipherInitHandler: CipherInitCallback,
        authenticationCallbackWithDecryptionHandler: DecryptionCallback,
    ) {
        // Null means initDecryptCipher has already reported the error to cipherInitHandler, so no
        // prompt is shown and no decryption callback fires.
        val cipher = initDecryptCipher(keyAlias, cipherIv, cipherInitHandler)
        cipher?.let {
            val authenticationCallback = createDecryptionCallback(
                textToDecrypt,
                authenticationCallbackWithDecryptionHandler,
            )
            val biometricPrompt = androidx.biometric.BiometricPrompt(
                fragmentActivity,
                ContextCompat.getMainExecutor(fragmentActivity),
                authenticationCallback,
            )
            val cryptoObject = androidx.biometric.BiometricPrompt.CryptoObject(cipher)
            biometricPrompt.authenticate(promptInfo, cryptoObject)
        }
    }

    fun createDecryptionCallback(
        encryptedString: String,
        handler: DecryptionCallback,
    ): DecryptionAuthCallback = DecryptionAuthCallback(
        handler,
        encryptedString,
    )

    fun createEncryptionCallback(
        plainTextString: String,
        handler: EncryptionCallback,
    ): EncryptionAuthCallback = EncryptionAuthCallback(
        handler,
        plainTextString,
    )

    /**
     * Keeps the Base64 ciphertext until authentication succeeds; errors and failed attempts go to
     * the handler unchanged.
     */
    class DecryptionAuthCallback(
        private val handler: DecryptionCallback,
        private val encryptedString: String,
    ) : androidx.biometric.BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            handler.onAuthenticationError(errorCode, errString)
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            handler.onAuthenticationFailed()
        }

        override fun onAuthenticationSucceeded(result: androidx.biometric.BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // Both prompts here start with a CryptoObject, so the result carries the cipher set up
            // by initDecryptCipher with the stored IV.
            val cipher = result.cryptoObject!!.cipher!!
            val encryptedData = decodeBase64(encryptedString)
            // In GCM mode doFinal also checks the tag, so a changed ciphertext or wrong IV throws
            // AEADBadTagException and onDecrypted is not reached.
            val plainText = String(cipher.doFinal(encryptedData), Charsets.UTF_8)
            handler.onDecrypted(plainText, result)
        }
    }

    class EncryptionAuthCallback(
        private val handler: EncryptionCallback,
        private val plainTextString: String,
    ) : androidx.biometric.BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            handler.onAuthenticationError(errorCode, errString)
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            handler.onAuthenticationFailed()
        }

        override fun onAuthenticationSucceeded(result: androidx.biometric.BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            val cipher = result.cryptoObject!!.cipher!!
            val encrypted = cipher.doFinal(plainTextString.toByteArray(Charset.defaultCharset()))
            // The cipher picks the IV itself at encrypt init, so it is read back here and returned
            // beside the ciphertext; decryption needs both.
            handler.onEncrypted(
                encodeBase64(encrypted),
                encodeBase64(cipher.iv),
                result,
            )
        }
    }

    /**
     * Must match the GCM block mode and no-padding set on the key in loadOrCreateKey, since a
     * key-store key is limited to the modes it was created with.
     */
    fun createCipher(): Cipher = Cipher.getInstance(
        KeyProperties.KEY_ALGORITHM_AES +
            "/" + KeyProperties.BLOCK_MODE_GCM +
            "/" + KeyProperties.ENCRYPTION_PADDING_NONE,
    )

    /**
     * Loads an existing key and never creates one, because a new key could not decrypt text made
     * under the old one. cipherIv is the Base64 IV from onEncrypted, and 128 is the GCM tag length
     * in bits.
     */
    fun initDecryptCipher(
        keyAlias: String,
        cipherIv: String,
        cipherInitHandler: CipherInitCallback,
    ): Cipher? {
        return try {
            val cipher = createCipher()
            cipher.init(
                Cipher.DECRYPT_MODE,
                loadExistingKey(keyAlias),
                GCMParameterSpec(128, decodeBase64(cipherIv)),
            )
            cipher
        } catch (e: GeneralSecurityException) {
            // Any GeneralSecurityException is reported and becomes null, which
            // authenticateAndDecrypt takes as the signal not to prompt.
            cipherInitHandler.onError(e)
            null
        }
    }

    fun initEncryptCipher(
        keyAlias: String,
        cipherInitHandler: CipherInitCallback,
    ): Cipher {
        val cipher = createCipher()
        try {
            cipher.init(
                Cipher.ENCRYPT_MODE,
                loadOrCreateKey(false, keyAlias),
            )
        } catch (e: InvalidKeyException) {
            // An InvalidKeyException, such as KeyPermanentlyInvalidatedException, is reported and
            // init is retried once with a freshly generated key. Text encrypted under the replaced
            // key can no longer be decrypted.
            cipherInitHandler.onError(e)
            cipher.init(
                Cipher.ENCRYPT_MODE,
                loadOrCreateKey(true, keyAlias),
            )
        }
        return cipher
    }

    /**
     * Returns the stored key unless forceGenerate is true or the alias holds no readable key. In
     * those cases the old entry is deleted and a new AES-GCM key is generated.
     */
    fun loadOrCreateKey(forceGenerate: Boolean, keyAlias: String): SecretKey {
        val keystore: KeyStore = KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
            if (!forceGenerate) {
                try {
                    getKey(keyAlias, null)?.let {
                        // apply is inline, so this return leaves loadOrCreateKey itself with the
                        // stored key and skips generation.
                        return it as SecretKey
                    }
                } catch (e: GeneralSecurityException) {
                    // An unreadable key is replaced by a newly generated one below
                }
            }
        }
        try {
            // A KeyStoreException while deleting is ignored, and generation goes ahead.
            keystore.deleteEntry(keyAlias)
        } catch (e: KeyStoreException) {
        }
        val keySpec = KeyGenParameterSpec.Builder(
            keyAlias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
        ).run {
            setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            // From API 33 (TIRAMISU) on, setUserAuthenticationRequired is not called, so the key
            // carries no authentication requirement.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                setUserAuthenticationRequired(true)
            }
            build()
        }
        return generateSecretKey(keySpec)
    }

    /**
     * Gives null when the alias has no entry; an entry that is not a secret key fails the cast
     * with ClassCastException.
     */
    fun loadExistingKey(keyAlias: String): SecretKey? = KeyStore.getInstance("AndroidKeyStore").run {
        load(null)
        getKey(keyAlias, null)?.let { it as SecretKey }
    }
}
