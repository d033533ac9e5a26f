// Stand-in for firebase-ml-vision (not served by Maven Central): only the members the app calls; it reads codes with ZXing.
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

/** A still picture to read codes from. */
public class FirebaseVisionImage {
    private final Bitmap bitmap;

    private FirebaseVisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
