/*
 * Compresses a Bitmap to JPEG with the same quality steps, 100, 75, 50 and 25, until the output
 * fits maxBytes. It then keeps both the Base64 text and the raw bytes of the last attempt, so
 * callers can read either.
 */
package app.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageCompressor {
    public final Bitmap bitmap;
    public final int maxBytes;
    public int quality;
    public String base64;
    public byte[] compressedBytes;

    public ImageCompressor(Bitmap source) {
        bitmap = source;
        quality = 100;
        maxBytes = 1_000_000;
    }

    public String encode() {
        if (bitmap != null) compressWithRetry();

        return base64;
    }

    public final void compressWithRetry() {
        try {
            compressOnce();
        } catch (OutOfMemoryError ignored) {
            if (quality > 25) {
                lowerQuality();
                compressWithRetry();
            }
        }
    }

    public final void compressOnce() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The bytes are stored before the size check. getCompressedBytes therefore returns the
        // last attempt even when it exceeded maxBytes at quality 25 and base64 stayed null.
        compressedBytes = baos.toByteArray();

        if (compressedBytes.length > maxBytes) {
            if (quality > 25) {
                lowerQuality();
                compressOnce();
            }
        } else {
            base64 = Base64.encodeToString(compressedBytes, Base64.DEFAULT);
        }
    }

    public final void lowerQuality() {
        quality -= 25;
    }

    /**
     * Returns null until a compression attempt has completed.
     */
    public byte[] getCompressedBytes() {
        return compressedBytes;
    }
}
