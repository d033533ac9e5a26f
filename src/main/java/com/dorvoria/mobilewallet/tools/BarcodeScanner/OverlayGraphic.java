package com.dorvoria.mobilewallet.tools.BarcodeScanner;

import android.graphics.Canvas;

/** Something drawn over the camera preview by a GraphicOverlay. */
public abstract class OverlayGraphic {
    public abstract void draw(Canvas canvas);
}
