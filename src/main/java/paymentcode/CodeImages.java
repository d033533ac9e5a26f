/*
 * Encodes text with ZXing into a bit matrix of the asked size, then copies it pixel by pixel into
 * an ARGB bitmap for the barcode and QR fragments.
 */
package paymentcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/** Draws a payment code as a black-on-white picture (ZXing). */
final class CodeImages {
    private CodeImages() {
    }

    static Bitmap draw(String code, BarcodeFormat format, int width, int height) {
        try {
            BitMatrix m = new MultiFormatWriter().encode(code, format, width, height);
            Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < m.getHeight(); y++) {
                // A set bit becomes black, every other pixel white.
                for (int x = 0; x < m.getWidth(); x++) bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            // Text the format cannot encode gives null instead of an exception, so callers must
            // accept null.
            return null;
        }
    }
}
