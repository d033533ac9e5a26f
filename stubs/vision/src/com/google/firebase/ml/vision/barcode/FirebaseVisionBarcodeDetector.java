// Stand-in for firebase-ml-vision (not served by Maven Central): only the members the app calls; it reads codes with ZXing.
package com.google.firebase.ml.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.MultiFormatReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Reads every QR (and Aztec, when asked) code in a picture with ZXing. */
public class FirebaseVisionBarcodeDetector {
    private final FirebaseVisionBarcodeDetectorOptions options;

    public FirebaseVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
        this.options = options;
    }

    /**
     * Unlike ML Kit, which runs detection asynchronously, this stub decodes on the calling thread
     * and returns an already completed task, and it reads QR codes whatever formats the options
     * name.
     */
    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        Bitmap bitmap = image.getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<FirebaseVisionBarcode> found = new ArrayList<>();
        List<Result> results = new ArrayList<>();
        try {
            for (Result r : new QRCodeMultiReader().decodeMultiple(binary, hints)) results.add(r);
        } catch (NotFoundException e) {
            // no QR code
        }
        if (wants(FirebaseVisionBarcode.FORMAT_AZTEC)) {
            List<BarcodeFormat> aztec = new ArrayList<>();
            aztec.add(BarcodeFormat.AZTEC);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, aztec);
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            try {
                for (Result r : new GenericMultipleBarcodeReader(reader).decodeMultiple(binary, hints)) results.add(r);
            } catch (NotFoundException e) {
                // no Aztec code
            }
        }
        for (Result r : results) found.add(new FirebaseVisionBarcode(r.getText(), corners(r.getResultPoints(), w, h)));
        return Tasks.forResult(found);
    }

    private boolean wants(int format) {
        for (int f : options.formats) if (f == format) return true;
        return false;
    }

    /**
     * ZXing gives the centres of the finder patterns; the code reaches about a quarter of their
     * spread beyond them. The box is kept inside the picture.
     */
    static Point[] corners(ResultPoint[] points, int w, int h) {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = 0, maxY = 0;
        for (ResultPoint p : points) {
            minX = Math.min(minX, p.getX());
            minY = Math.min(minY, p.getY());
            maxX = Math.max(maxX, p.getX());
            maxY = Math.max(maxY, p.getY());
        }
        // Unlike ML Kit, which reports the code's detected corners, this stub estimates them:
        // finder centres spanning x 100 to 200 give padX 25, so the box runs from 75 to 225,
        // clipped to the picture.
        float padX = (maxX - minX) / 4, padY = (maxY - minY) / 4;
        int l = (int) Math.max(0, minX - padX), t = (int) Math.max(0, minY - padY);
        int r = (int) Math.min(w - 1, maxX + padX), b = (int) Math.min(h - 1, maxY + padY);
        return new Point[] {new Point(l, t), new Point(r, t), new Point(r, b), new Point(l, b)};
    }
}
