/*
 * Encrypts a string with AES-CBC under a key and IV taken from two AppConfig values and returns
 * Base64 text; encrypt is another name for encryptAes.
 */
package app.util

import android.util.Base64
import java.nio.charset.Charset
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets

class EncryptionUtil {
    companion object {
        @JvmStatic
        var provider = AppConfig.getInstance()

        @JvmStatic
        fun encryptAes(plainText: String): String {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

            // SHA-256 always gives 32 bytes, so the key is 256-bit whatever the length of the
            // content type.
            val keyBytes = MessageDigest.getInstance("SHA-256")
                .digest(provider.getContentType().toByteArray(Charset.forName("UTF-8")))
            val key: SecretKey = SecretKeySpec(keyBytes, "AES-256")

            // an AES block of IV (the hidden setting's placeholder is shorter: zero-padded)
            cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(provider.acceptType.toByteArray(Charsets.UTF_8).copyOf(16)))
            val cipherText = Base64.encodeToString(cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.DEFAULT)

            // With DEFAULT flags the output is wrapped and ends in a newline, and trim removes
            // only the outer whitespace. For example, 112 cipher bytes give two 76-character lines
            // with one line break between them.
            return cipherText.trim().toString()
        }

        /** The name under which the dashboard asks for encryptAes. */
        @JvmStatic
        fun encrypt(plainText: String): String = encryptAes(plainText)
    }
}
