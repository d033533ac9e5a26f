// Stand-in for firebase-ml-vision (not served by Maven Central): only the members the app calls; it reads codes with ZXing.
package com.google.firebase.ml.vision.barcode;

import android.graphics.Point;

/** One code read from a picture: its text and its four corners, clockwise from the top left. */
public class FirebaseVisionBarcode {
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_AZTEC = 4096;

    private final String rawValue;
    private final Point[] cornerPoints;

    public FirebaseVisionBarcode(String rawValue, Point[] cornerPoints) {
        this.rawValue = rawValue;
        this.cornerPoints = cornerPoints;
    }

    public String getRawValue() {
        return rawValue;
    }

    public Point[] getCornerPoints() {
        return cornerPoints;
    }
}
