/*
 * Drives CameraSource through Robolectric's shadow camera. A BarcodeDetector with a
 * multi-processor of BarcodeTrackerFactory trackers is attached, and the source is started on a
 * SurfaceView's holder. Raw NV21 frames are then pushed into the camera's preview callback. Two
 * identical frames holding the code, followed by a blank frame, must yield the text exactly once,
 * and releasing the source must release the shadow camera.
 */
package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;

import com.dorvoria.mobilewallet.tools.BarcodeScanner.BarcodeTracker;
import com.dorvoria.mobilewallet.tools.BarcodeScanner.BarcodeTrackerFactory;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A QR code in the camera's preview reaches the scanner's listener once, as its text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraSourceTest {

    /** An NV21 frame (luminance plane, then neutral chroma) showing the code in its middle. */
    public static byte[] frameWith(String text, int w, int h) throws Exception {
        // A 600 by 600 code inside the test's 800 by 700 frame leaves horizontal and vertical
        // offsets of 100 and 50.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 600, 600);
        // NV21 holds w*h luminance bytes followed by w*h/2 interleaved chroma bytes; 800*700*3/2
        // gives 840000.
        byte[] nv21 = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0xEB);
        int ox = (w - m.getWidth()) / 2, oy = (h - m.getHeight()) / 2;
        for (int y = 0; y < m.getHeight(); y++) {
            // Only dark modules are written, so all other luminance bytes keep the 0xEB fill.
            for (int x = 0; x < m.getWidth(); x++) if (m.get(x, y)) nv21[(oy + y) * w + ox + x] = 0x10;
        }
        // Overwrites the chroma part, which the 0xEB fill had also covered.
        java.util.Arrays.fill(nv21, w * h, nv21.length, (byte) 0x80);
        return nv21;
    }

    @Test
    public void aCodeInThePreviewIsReadOnce() throws Exception {
        // Registers camera id 0, so the source finds a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        List<String> read = new ArrayList<>();
        BarcodeDetector detector = new BarcodeDetector.Builder(RuntimeEnvironment.getApplication()).build();
        detector.setProcessor(new MultiProcessor.Builder<Barcode>(
                new BarcodeTrackerFactory(null, barcode -> read.add(barcode.displayValue))).build());
        CameraSource source = new CameraSource.Builder(RuntimeEnvironment.getApplication(), detector)
                .setRequestedPreviewSize(800, 700).build();
        source.start(new SurfaceView(RuntimeEnvironment.getApplication()).getHolder());
        // The source keeps the camera it opened in a private field named camera; the test reads
        // that field to reach the camera's shadow.
        Camera camera = ReflectionHelpers.getField(source, "camera");

        String payload = "00020101021128" + System.nanoTime();
        byte[] frame = frameWith(payload, 800, 700);
        // The same frame is delivered twice, and the code must still be reported only once; an
        // empty frame of the same size follows.
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(camera).invokePreviewCallback(new byte[800 * 700 * 3 / 2]);

        assertEquals(List.of(payload), read);
        // Release must reach the camera that the source opened.
        source.release();
        assertTrue(shadowOf(camera).isReleased());
    }
}
