package com.dorvoria.mobilewallet.tools.BarcodeScanner;

import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/** Follows one code seen by the camera; tells the listener once, when the code first appears. */
public class BarcodeTracker extends Tracker<Barcode> {
    private final OnBarcodeDetectedListener listener;

    public BarcodeTracker(OnBarcodeDetectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNewItem(int id, Barcode item) {
        if (listener != null) listener.onBarcodeDetected(item);
    }

    public interface OnBarcodeDetectedListener {
        void onBarcodeDetected(Barcode barcode);
    }
}
