/*
 * Supplies the trackers a MultiProcessor uses: for each barcode the detector starts following,
 * create returns a fresh BarcodeTracker that shares this factory's one listener, so every tracker
 * reports to the same place.
 */
package com.dorvoria.mobilewallet.tools.BarcodeScanner;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/** Makes a BarcodeTracker for each code the camera finds; without a listener the codes are only followed. */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    private final GraphicOverlay<OverlayGraphic> overlay;
    private final BarcodeTracker.OnBarcodeDetectedListener listener;

    public BarcodeTrackerFactory(GraphicOverlay<OverlayGraphic> overlay) {
        this(overlay, null);
    }

    public BarcodeTrackerFactory(GraphicOverlay<OverlayGraphic> overlay, BarcodeTracker.OnBarcodeDetectedListener listener) {
        this.overlay = overlay;
        this.listener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode item) {
        // A null listener gives a tracker whose onNewItem does nothing.
        return new BarcodeTracker(listener);
    }
}
