/*
 * Tests the signature capture screen under Robolectric with native graphics, so strokes are drawn
 * and the saved file is decoded as real pixels. The first test starts the screen the way a caller
 * does, through SigningActivity.startForResult on a host activity, and then builds the screen from
 * the intent that call recorded. It checks that saving an empty pad only warns, and that saving
 * after a stroke from sign() sets RESULT_OK and writes a decodable image under the caller's file
 * name in "imageDir". The second test passes the "file_name" extra directly and checks that clear
 * empties the pad.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Capture a signature, started as the sign-up signature step starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SigningActivityTest {
    /**
     * Runs before every test, so each test sees the app as TestDevice installs it.
     */
    @org.junit.Before
    public void installSignedApp() throws Exception {
        com.dorvoria.mobilewallet.TestDevice.installSignedApp(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test
    public void drawnSignatureIsSavedUnderTheCallersFileName() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // On a Robolectric host this only records the intent, and getNextStartedActivity on the
        // next line takes it back so the signing screen gets exactly the caller's extras.
        SigningActivity.startForResult(host, null, "signature.jpg");
        Intent intent = shadowOf(host).getNextStartedActivity();
        SigningActivity signing = Robolectric.buildActivity(SigningActivity.class, intent).setup().get();

        // Save on an empty pad only warns.
        signing.saveButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No result has been set yet, so the code is still the activity default, RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(signing).getResultCode());

        sign(signing.signaturePad);
        signing.saveButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(signing).getResultCode());
        File saved = new File(signing.getDir("imageDir", 0), "signature.jpg");
        // A non-empty file that BitmapFactory can decode proves real image bytes were written, not
        // just an empty file.
        assertTrue(saved.length() > 0);
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
    }

    @Test
    public void clearEmptiesThePad() {
        // This test skips startForResult, so the screen sees only the "file_name" extra.
        SigningActivity signing = Robolectric.buildActivity(SigningActivity.class,
                new Intent().putExtra("file_name", "pagibigsignature.jpg")).setup().get();
        sign(signing.signaturePad);
        signing.clearButton.performClick();
        assertTrue(signing.signaturePad.isEmpty());
    }

    /** Draws a stroke on the pad, as a finger does. */
    public static void sign(SignaturePad pad) {
        // All four events share down time t, and their event times step by 20 ms: a down at
        // (20,20), moves to (60,80) and (120,40), and an up at (160,90); the last argument is
        // metaState.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 120, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 160, 90, 0));
    }
}
