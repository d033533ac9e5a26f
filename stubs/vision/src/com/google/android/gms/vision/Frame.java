// Stand-in for play-services-vision (not served by Maven Central): only the members the app calls; it reads codes with ZXing.
package com.google.android.gms.vision;

/** One camera preview frame: its luminance bytes (NV21: the Y plane comes first) and size. */
public class Frame {
    private final byte[] data;
    private final int width;
    private final int height;

    public Frame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getGrayscaleImageData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
