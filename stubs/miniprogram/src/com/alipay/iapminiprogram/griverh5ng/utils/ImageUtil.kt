// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.net.URL
import java.util.concurrent.Executors

object ImageUtil {
    private val executor = Executors.newSingleThreadExecutor()

    fun downLoadImage(url: String, callback: (Bitmap?) -> Unit) {
        executor.execute {
            val bitmap = try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            callback(bitmap)
        }
    }

    fun base64ToBitmap(data: String): Bitmap {
        val bytes = Base64.decode(data.substringAfter(","), Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
