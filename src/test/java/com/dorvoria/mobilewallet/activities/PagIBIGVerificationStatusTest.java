package com.dorvoria.mobilewallet.activities;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.login;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.dorvoria.mobilewallet.PhoneCamera;
import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The Pag-IBIG ID check (nothing launches it: started by its Intent). A missing ID type is
 * refused; with both sides taken, the front, the back and the status check run in a chain.
 */
@RunWith(RobolectricTestRunner.class)
public class PagIBIGVerificationStatusTest {

    @After
    public void close() {
        CardSession.closeAll();
    }

    /** What the camera screen hands back for one side: a picture in the app's files. */
    public static Intent captured(Context c, String name, int requestCode, int color) throws Exception {
        File f = new File(c.getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().putExtra("extra_file_path", f.getAbsolutePath()).putExtra("extra_request_code", requestCode);
    }

    @Test
    public void sendsBothSidesAndSubmitsForReview() throws Exception {
        login("alma.dizon", "Alma#2024pass", "test-device");
        Context c = RuntimeEnvironment.getApplication();
        PagIBIGVerificationStatusActivity a = CardSession.open(PagIBIGVerificationStatusActivity.class,
                new Intent(c, PagIBIGVerificationStatusActivity.class));
        assertTrue(a.binding.submitButton.getGlobalVisibleRect(new Rect())); // the form shows, down to its button
        a.binding.submitButton.performClick();
        assertEquals(c.getString(R.string.error_id_type_required), dialogMessage());
        tapDialog(android.R.id.button1);

        a.idTypeInput.setText("UMID");
        a.frontIdLayout.performClick();
        PhoneCamera.take(a, PhoneCamera.scene(Color.BLUE));
        assertTrue(a.frontIdLayout.getHeight() > 0 && a.frontIdImage.getParent() == a.frontIdLayout); // the front tile shows, its picture in it
        a.backIdLayout.performClick();
        String back = PhoneCamera.take(a, PhoneCamera.scene(Color.GREEN));
        a.binding.submitButton.performClick();
        waitFor(() -> c.getString(R.string.verification_submitted_message).equals(dialogMessage()));
        assertEquals(false, new File(back).exists());
        for (String side : new String[] {"IDFront", "IDBack"}) {
            assertTrue(side, CardSession.server.uploads().stream().anyMatch(u -> u.contains("pagibig/upload-id") && u.contains("alma.dizon") && u.contains(side)));
        }
    }
}
