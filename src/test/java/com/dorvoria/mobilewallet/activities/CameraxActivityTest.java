/*
 * Robolectric tests of the ID-capture activity, each opened with the extras the upload flow sends.
 * The first test grants the camera permission and supplies a picture through the gallery result.
 * It writes a real JPEG, which native graphics mode allows, and decodes the returned file path to
 * check its size. The second test leaves the permission ungranted, denies the request, and expects
 * the activity to finish as cancelled.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.dorvoria.mobilewallet.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Take an ID picture. The device stand-in has no camera, so the picture comes in through the
 * gallery button (the document upload flow offers it), from a file the test writes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraxActivityTest {
    /**
     * Runs before each test in this class.
     */
    @org.junit.Before
    public void installSignedApp() throws Exception {
        com.dorvoria.mobilewallet.TestDevice.installSignedApp(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * Request code 1037 comes back in the result, which the first test checks. The gallery flag
     * makes the gallery button available.
     */
    private static Intent documentCapture() {
        // The extras DocumentOrCameraUploadActivity puts before launching the camera.
        return new Intent(RuntimeEnvironment.getApplication(), CameraxActivity.class)
                .putExtra("extra_filename", "idfront")
                .putExtra("extra_request_code", 1037)
                .putExtra("extra_guide_position", 0)
                .putExtra("extra_camera_position", 1)
                .putExtra("extra_gallery_available", true);
    }

    @Test
    public void pickedPictureIsReturnedAsTheCapturedFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting CAMERA up front keeps setup from stopping at a permission request, unlike in
        // refusedCameraPermissionCancels.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraxActivity camera = Robolectric.buildActivity(CameraxActivity.class, documentCapture()).setup().get();
        ShadowLooper.idleMainLooper();

        // With GraphicsMode NATIVE the bitmap has real pixels, so its 64 by 48 size survives JPEG
        // encoding and decoding.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(10, 120, 200));
        File input = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(input)) {
            // Only width and height are checked later, so JPEG loss in the colours does not
            // matter.
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        camera.findViewById(R.id.leftIcon).performClick();                  // gallery
        // The gallery pick is started for a result. Its recorded Intent is needed to send the
        // answer back to the same request.
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        // Returns the written file's Uri as the picked picture.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(input)));
        ShadowLooper.idleMainLooper();

        // Confirms the picture, which finishes the activity with its result.
        camera.findViewById(R.id.visibilityIcon).performClick();            // use this picture
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        // The default of 0 makes a missing extra fail the assertion.
        assertEquals(1037, result.getIntExtra("extra_request_code", 0));
        // Decoding the returned path shows that a readable image was written. Without one,
        // decodeFile returns null.
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("extra_file_path"));
        assertNotNull(saved);
        assertEquals(64, saved.getWidth());
        assertEquals(48, saved.getHeight());
    }

    @Test
    public void refusedCameraPermissionCancels() {
        // No permission is granted here, so setup asks for CAMERA.
        CameraxActivity camera = Robolectric.buildActivity(CameraxActivity.class, documentCapture()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
        // Calls onRequestPermissionsResult directly with DENIED, using the request code the
        // activity asked with.
        camera.onRequestPermissionsResult(shadowOf(camera).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The refusal notice's positive button dismisses it and lets the activity finish.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Expects the caller to get RESULT_CANCELED, not a file.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
    }
}
