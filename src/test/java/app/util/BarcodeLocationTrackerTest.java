/*
 * Draws two QR codes side by side on a white bitmap and feeds it to
 * BarcodeLocationTracker.scanBitmap repeatedly, each time passing the bitmap that the callback
 * last handed back. The callback adds each found credential's password field as a decoded text and
 * stores the returned bitmap for the next round. It treats scanFailed as the end of the scan. The
 * test requires both texts to be read within four rounds, and none of them twice.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import app.listener.BarcodeLocationCallback;
import app.model.Credentials;

/**
 * A gallery picture holding two QR codes is read code by code (each read code is blanked out
 * and the picture read again), as QRCodeFromImageActivity's loop does, until nothing more is found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeLocationTrackerTest {

    /**
     * Paints a 300 by 300 QR code pixel by pixel with its top-left corner at (left, top); the
     * caller must leave room, because setPixel throws for a pixel outside the bitmap.
     */
    static void draw(Bitmap bitmap, String text, int left, int top) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) bitmap.setPixel(left + x, top + y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        }
    }

    @Test
    public void bothCodesOfAPictureAreReadThenTheScanFinishes() throws Exception {
        // A width of 760 fits both codes: 40+300 ends at 340 and 420+300 ends at 720, leaving an
        // 80-pixel gap, and 50+300 ends at 350 within the height of 400.
        Bitmap picture = Bitmap.createBitmap(760, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        // The nanoTime suffixes make the two texts differ from each other and from any earlier
        // run.
        String first = "QR-A-" + System.nanoTime(), second = "QR-B-" + System.nanoTime();
        draw(picture, first, 40, 50);
        draw(picture, second, 420, 50);

        List<String> read = new ArrayList<>();
        // Single-element arrays let the anonymous callback write values that the test loop and the
        // assertions then read.
        boolean[] finished = {false};
        Bitmap[] current = {picture};
        BarcodeLocationCallback screen = new BarcodeLocationCallback() {
            @Override public void onBarcodeDetected(String value) { }
            @Override public void onLowStorage(IntentFilter filter) { }
            @Override public void onLocationAvailabilityChanged(boolean available) { }
            @Override public void onLocationChanged(double latitude, double longitude) { }
            @Override public void onBarcodesScanned(Bitmap bitmap, boolean scanFailed, boolean detected, ArrayList<Credentials> found) {
                for (Credentials c : found) read.add(c.getPassword());
                finished[0] = scanFailed;
                current[0] = bitmap;
            }
        };
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BarcodeLocationTracker tracker = new BarcodeLocationTracker(host, screen);
        // Each round rescans the bitmap that the last callback gave. The loop stops once a round
        // reports scanFailed, or after 4 rounds, which the first assertion then fails.
        for (int round = 0; round < 4 && !finished[0]; round++) tracker.scanBitmap(current[0], false);

        assertTrue(finished[0]);
        assertEquals(new TreeSet<>(List.of(first, second)), new TreeSet<>(read));
        // Together with the set comparison above, this means exactly two reads, so neither code
        // was read twice.
        assertFalse(read.size() > 2);
    }
}
