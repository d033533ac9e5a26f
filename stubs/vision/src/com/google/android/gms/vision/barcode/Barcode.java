// Stand-in for play-services-vision (not served by Maven Central): only the members the app calls; it reads codes with ZXing.
package com.google.android.gms.vision.barcode;

import android.graphics.Point;

/** One code read from a frame. */
public class Barcode {
    public static final int QR_CODE = 256;

    public int format;
    public String rawValue;
    public String displayValue;
    public Point[] cornerPoints;
}
