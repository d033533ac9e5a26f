/*
 * Thin wrappers over android.util.Base64 with DEFAULT flags, whose encoder wraps long output and
 * ends it with a newline.
 */
package app.util

import android.util.Base64

fun encodeBase64(bytes: ByteArray): String = bytes.encodeBase64String()
fun decodeBase64(encoded: String): ByteArray = encoded.decodeBase64Bytes()

fun ByteArray.encodeBase64String(): String = Base64.encodeToString(this, Base64.DEFAULT)
fun String.decodeBase64Bytes(): ByteArray = Base64.decode(this, Base64.DEFAULT)
