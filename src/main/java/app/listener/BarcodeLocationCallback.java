package app.listener;

import android.content.IntentFilter;
import android.graphics.Bitmap;

import java.util.ArrayList;

import app.model.Credentials;

/**
 * What BarcodeLocationTracker reports to the screen that made it: codes read live from the camera,
 * codes read from a still picture, location fixes and their availability, and the low-storage
 * filter handed over when the reader is not usable yet.
 */
public interface BarcodeLocationCallback {
    void onBarcodeDetected(String barcodeValue);

    void onBarcodesScanned(Bitmap bitmap, boolean finished, boolean detected, ArrayList<Credentials> credentials);

    void onLowStorage(IntentFilter filter);

    void onLocationAvailabilityChanged(boolean available);

    void onLocationChanged(double latitude, double longitude);
}
