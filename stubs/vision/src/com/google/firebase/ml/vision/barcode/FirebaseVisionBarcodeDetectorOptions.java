// Stand-in for firebase-ml-vision (not served by Maven Central): only the members the app calls; it reads codes with ZXing.
package com.google.firebase.ml.vision.barcode;

/** Which code formats to look for. */
public class FirebaseVisionBarcodeDetectorOptions {
    final int[] formats;

    private FirebaseVisionBarcodeDetectorOptions(int[] formats) {
        this.formats = formats;
    }

    public static class Builder {
        private int[] formats = new int[0];

        public Builder setBarcodeFormats(int format, int... more) {
            formats = new int[more.length + 1];
            formats[0] = format;
            System.arraycopy(more, 0, formats, 1, more.length);
            return this;
        }

        public FirebaseVisionBarcodeDetectorOptions build() {
            return new FirebaseVisionBarcodeDetectorOptions(formats);
        }
    }
}
