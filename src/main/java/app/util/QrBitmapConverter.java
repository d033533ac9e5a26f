/*
 * Renders a ZXing BitMatrix as an ARGB_8888 Bitmap with one pixel per module, painting set bits
 * black and clear bits white.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.common.BitMatrix;

public class QrBitmapConverter {



    public Bitmap toBitmap(BitMatrix matrix){
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++){
            // Pixels are laid out row by row, at index y*width + x, to match the stride of width
            // passed to setPixels. In a 3-wide matrix, (1,2) lands at 7.
            int offset = y * width;
            for (int x = 0; x < width; x++){
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);

        return bmp;
    }
}
