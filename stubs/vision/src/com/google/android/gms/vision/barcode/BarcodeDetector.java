// Stand-in for play-services-vision (not served by Maven Central): only the members the app calls; it reads codes with ZXing.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Reads the QR code in a camera frame (ZXing). The same text always gets the same id. */
public class BarcodeDetector extends Detector<Barcode> {
    private final Map<String, Integer> ids = new HashMap<>();

    private BarcodeDetector() {
    }

    /**
     * This stub reads at most one QR code per frame, unlike the Mobile Vision detector, which
     * reports every barcode it finds.
     */
    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame.getGrayscaleImageData(),
                frame.getWidth(), frame.getHeight(), 0, 0, frame.getWidth(), frame.getHeight(), false);
        try {
            com.google.zxing.Result r = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            Barcode b = new Barcode();
            b.format = Barcode.QR_CODE;
            b.rawValue = r.getText();
            b.displayValue = r.getText();
            b.cornerPoints = corners(r.getResultPoints());
            Integer id = ids.get(b.rawValue);
            if (id == null) {
                id = ids.size();
                ids.put(b.rawValue, id);
            }
            found.put(id, b);
        } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
            // no readable code in this frame
        }
        return found;
    }

    /** The box around ZXing's finder points, clockwise from the top left. */
    static Point[] corners(ResultPoint[] points) {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = 0, maxY = 0;
        for (ResultPoint p : points) {
            minX = Math.min(minX, p.getX());
            minY = Math.min(minY, p.getY());
            maxX = Math.max(maxX, p.getX());
            maxY = Math.max(maxY, p.getY());
        }
        // An axis-aligned box of finder-pattern centres, not the code's own corners that the
        // library gives.
        return new Point[] {new Point((int) minX, (int) minY), new Point((int) maxX, (int) minY),
                new Point((int) maxX, (int) maxY), new Point((int) minX, (int) maxY)};
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
