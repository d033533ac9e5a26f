package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;

import com.dorvoria.mobilewallet.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * One photo with the old camera API (nothing launches the screen: started by its Intent).
 * The device's back camera hands over a frame the test makes; the centre crop is saved under
 * the file name asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageCaptureActivityTest.FramedCamera.class)
public class ImageCaptureActivityTest {

    /** The camera stand-in: a picture is the frame the run gives it. */
    @Implements(Camera.class)
    public static class FramedCamera extends ShadowCamera {
        static byte[] frame;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(frame, null);
        }
    }

    @Test
    public void savesTheCentreOfTheBackCamerasPicture() throws Exception {
        TestDevice.installSignedApp(RuntimeEnvironment.getApplication());
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Bitmap red = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        FramedCamera.frame = jpeg.toByteArray();

        ImageCaptureActivity a = Robolectric.buildActivity(ImageCaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageCaptureActivity.class).putExtra("file_name", "loyaltycard.jpg"))
                .setup().get();
        assertFalse(a.binding.btnSave.isShown()); // nothing taken yet
        a.captureButton.performClick();
        a.binding.btnSave.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        Bitmap saved = BitmapFactory.decodeStream(new java.io.FileInputStream(new File(a.getDir("imageDir", 0), "loyaltycard.jpg")));
        assertEquals(saved.getWidth() * a.cameraToggle.getHeight(), saved.getHeight() * a.cameraToggle.getWidth()); // the crop has the guide's shape
        assertEquals(255, Color.red(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)), 8);
    }
}
