/*
 * Creates a uniquely named, empty .jpg file in the app's external Pictures directory for an image
 * to be written into.
 */
package app.util

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.IOException

object ImageFileFactory {
    @JvmStatic
    @Throws(IOException::class)
    fun createTempImageFile(context: Context, filenamePrefix: String): File {
        return File.createTempFile(
            filenamePrefix,
            ".jpg",
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
    }
}
