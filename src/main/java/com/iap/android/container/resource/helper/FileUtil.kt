/*
 * Reads Java-serialized objects and whole byte streams, splits a Content-Type header into type and
 * charset, and turns a cache key into an MD5 hex name. The readers return null for null input or
 * on failure instead of throwing. When close is true they close the caller's stream on both paths,
 * through closeQuietly, so a failed close is only logged.
 */
package com.iap.android.container.resource.helper

import android.text.TextUtils
import com.iap.android.container.resource.log.Logger
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object FileUtil {
    @JvmOverloads
    fun readSerializable(inputStream: InputStream?, close: Boolean = true): Any? {
        var obj: Any? = null
        inputStream?.let {
            try {
                val objectInputStream = ObjectInputStream(inputStream)
                obj = objectInputStream.readObject()
                objectInputStream.close()
                if (close) {
                    try {
                        it.close()
                    } catch (e: IOException) {
                        Logger.w("FileUtil", "Take it easy, just cannot close stream:" + e.message)
                    }
                }
            } catch (e: Exception) {
                // Any exception, such as an unknown class or corrupt data, is printed and
                // swallowed, leaving a null result.
                e.printStackTrace()
                if (close) {
                    closeQuietly(it)
                }
            }
        }

        return obj
    }

    @JvmOverloads
    fun readBytes(inputStream: InputStream?, close: Boolean): ByteArray? {
        var byteArray: ByteArray? = null
        inputStream?.let {
            val resultBaos = ByteArrayOutputStream()
            // Reads in 1024-byte chunks; an empty stream yields an empty array, not null.
            val buffer = ByteArray(1024)
            try {
                do {
                    val len = it.read(buffer)
                    if (len == -1) {
                        break
                    }
                    resultBaos.write(buffer, 0, len)
                } while (true)
            } catch (throwable: Throwable) {
                // Throwable is caught so even errors end in null, and bytes already read are
                // dropped.
                Logger.e("FileUtil", "readBytes exception:", throwable)
                if (close) {
                    closeQuietly(it)
                }
                return null
            }

            byteArray = resultBaos.toByteArray()
            if (close) {
                closeQuietly(it)
            }
        }

        return byteArray
    }

    fun closeQuietly(closeable: Closeable?) {
        closeable?.let {
            try {
                // Only IOException is absorbed; other exceptions from close propagate.
                it.close()
            } catch (e: IOException) {
                Logger.w("FileUtil", "Take it easy, just cannot close stream:" + e.message)
            }
        }
    }

    /**
     * 从响应头中解析content-type，返回 [类型, 字符集]，字符集缺省为utf-8
     */
    fun parseContentType(headers: Map<String, String>?): Array<String?> {
        headers?.run {
            var typeKeyValueStr: String? = null
            for (entry in this) {
                // The key match ignores case and the loop never breaks, so when several keys
                // match, the last one iterated wins.
                if (entry.key?.equals("content-type", true) == true) {
                    typeKeyValueStr = entry.value
                }
            }

            if (typeKeyValueStr == null) {
                return arrayOf("", "")
            }

            var charSet = "utf-8"

            if (typeKeyValueStr.contains(";")) {
                // Example: "text/html; charset=GBK" gives "text/html" and " charset=GBK", which
                // trims and splits on "=" into charset and GBK, returning [text/html, GBK];
                // without a charset parameter utf-8 stays.
                val split = typeKeyValueStr.split(";").toTypedArray()
                val type = split[0]
                for (i in 1 until split.size) {
                    val typeKeyValues = split[i].trim().split("=").toTypedArray()
                    if (typeKeyValues.size >= 2 && typeKeyValues[0].trim().equals("charset", ignoreCase = true)) {
                        charSet = typeKeyValues[1].trim()
                        break
                    }
                }

                return arrayOf(type, charSet)
            } else {
                return arrayOf(typeKeyValueStr, charSet)
            }
        }

        return arrayOf("", "")
    }

    @JvmStatic
    fun md5(cacheKey: String?): String? {
        if (TextUtils.isEmpty(cacheKey)) {
            return null
        }
        var cacheName = cacheKey
        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(cacheName!!.toByteArray(Charsets.UTF_8))
            val messageDigest = digest.digest()
            val sb = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF drops sign extension, so byte -1 gives "ff" not "ffffffff",
                // and values below 16 such as 5 get a leading 0, keeping the name at 32 hex chars.
                var shaHex = Integer.toHexString((aMessageDigest.toInt()) and 0xFF)
                if (shaHex.length == 1) {
                    sb.append('0')
                }
                sb.append(shaHex)
            }
            cacheName = sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            // Without MD5 the name falls back to the key's decimal hashCode.
            cacheName = cacheName.hashCode().toString()
        }

        return cacheName
    }
}
