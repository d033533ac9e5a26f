/*
 * Turns a Bitmap into Base64 JPEG text of at most 1,000,000 compressed bytes. It steps the JPEG
 * quality down from 100 by 25 whenever the output is too large or memory runs out. On a first
 * call, encode returns null when there is no bitmap or when even quality 25 is too large.
 */
package app.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64ImageEncoder {
    public final Bitmap bitmap;
    /**
     * Each retry lowers this in place and nothing resets it, so a second encode call starts from
     * wherever the first call stopped.
     */
    public int quality;
    public String base64;

    public Base64ImageEncoder(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.quality = 100;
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

    public final void lowerQuality() {
        quality -= 25;
    }

    public final void compressOnce() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] imageBytes = baos.toByteArray();

        // Quality runs 100, 75, 50, 25. At 25 an oversized result is dropped and base64 keeps its
        // earlier value.
        if (imageBytes.length > 1_000_000) {
            if (quality > 25) {
                lowerQuality();
                compressOnce();
            }
        } else {
            // Base64.DEFAULT wraps the output with line breaks.
            String temp = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            this.base64 = temp;
        }
    }
}
