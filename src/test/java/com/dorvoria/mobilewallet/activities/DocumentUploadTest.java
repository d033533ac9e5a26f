/*
 * Drives a rejected user's document resubmission in a Robolectric run, from the login screen's
 * dialog through the upload wizard to the success screen, then checks the stub server's records.
 * The single test goes through the steps in the order the wizard shows them: ID type and both
 * sides, the selfie video, then the signature. Each camera or drawing screen is answered by the
 * result helper, which takes the activity the wizard last started and returns a result to it. The
 * closing checks count the uploads the server received and log in directly to read the account's
 * new status.
 */
package com.dorvoria.mobilewallet.activities;

import static com.dorvoria.mobilewallet.activities.PagIBIGVerificationStatusTest.captured;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.settle;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.kyc.idupload.IdUploadFragment;
import app.kyc.idupload.RecordingStepFragment;
import app.kyc.idupload.SignatureStepFragment;

/**
 * The documents a rejected application still needs (gil.manalo, REJECTED_VERIFY_DOCUMENTS),
 * as the login screen opens the wizard: the ID (no type refused), the selfie video, the signature
 * (none refused); the ID sides, the video and the signature are uploaded one after another, and
 * the reconsideration is filed: the application then waits for approval again.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentUploadTest {

    /**
     * Runs after each test even when an assertion fails, so CardSession.closeAll is reached
     * whatever the outcome.
     */
    @After
    public void close() {
        CardSession.closeAll();
    }

    private static void result(Activity a, int code, Intent data) {
        // getNextStartedActivity removes the intent it returns, so each call answers one launch;
        // calls must match the wizard's launches one for one and in order.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), code, data);
        // settle is called after every delivered result, so the screen has handled it before the
        // next lookup or click.
        settle();
    }

    @Test
    public void uploadsIdVideoAndSignatureThenAsksForReconsideration() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // Permissions are granted before any screen is built, so the permission checks the screens
        // make already see them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.config.AppConstants.permissionsNoStorageAlt);
        LoginActivity login = Home.signIn("gil.manalo", "Gil#2024pass");
        // Polls until the dialog shows the rejected-documents text; button1 is the dialog's
        // positive button.
        waitFor(() -> c.getString(R.string.rejected_documents_message).equals(dialogMessage()));
        tapDialog(android.R.id.button1);
        // Home.next(login) is the intent the login screen started after the dialog; it is opened
        // as the upload activity.
        DocumentUploadActivity a = CardSession.open(DocumentUploadActivity.class, Home.next(login));
        Intent philsys = Home.next(a); // the ID step offers the national ID check first
        assertEquals(SwiftPassActivity.class.getName(), philsys.getComponent().getClassName());
        // receiveResult is called directly instead of result(): Home.next already took this
        // intent, so getNextStartedActivity would return a different one.
        shadowOf(a).receiveResult(philsys, Activity.RESULT_CANCELED, null); // declined: the ID is uploaded instead

        IdUploadFragment id = CardSession.fragment(a, IdUploadFragment.class);
        // Submitting before any ID type is chosen must bring up the label_id message.
        id.submitButton.performClick();
        assertEquals(c.getString(R.string.label_id), dialogMessage());
        tapDialog(android.R.id.button1);
        id.inputField.performClick();
        ((androidx.appcompat.app.AlertDialog) dialog()).getListView().performItemClick(null, 3, 3); // National ID
        assertFalse(id.passportImage.isShown()); // no supporting document for this ID
        id.frontCard.performClick();
        // Only the front tile was clicked before this result, so the blue picture is the front
        // side.
        result(a, Activity.RESULT_OK, captured(c, "idfront1.jpg", 1007, Color.BLUE));
        assertTrue(id.frontCard.getHeight() > 0 && id.frontImage.getParent() == id.frontCard); // the front tile shows, its picture in it
        id.backCard.performClick();
        result(a, Activity.RESULT_OK, captured(c, "idback1.jpg", 1008, Color.GREEN));
        id.submitButton.performClick();
        // After the second side and submit, settle lets the wizard move on before the video
        // fragment is looked up.
        settle();

        RecordingStepFragment video = CardSession.fragment(a, RecordingStepFragment.class);
        video.nextButton.performClick();
        dialog().findViewById(R.id.confirmButton).performClick();
        File film = new File(a.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "selfvideo1.mp4");
        // The file is written before the result arrives, since the returned intent carries only
        // coordinates and no video.
        Files.write(film.toPath(), "recorded frames".getBytes()); // what the video screen keeps
        // The result code is 5014, not RESULT_OK, and the coordinates travel as strings.
        result(a, 5014, new Intent().putExtra("latitude_key", "14.5547").putExtra("longitude_key", "121.0244"));

        SignatureStepFragment sign = CardSession.fragment(a, SignatureStepFragment.class);
        assertNull(sign.binding.getRoot().findViewById(R.id.closeButton)); // no merchant row's call button
        sign.nextButton.performClick();
        // Pressing next with nothing drawn must show this string's dialog.
        assertEquals(c.getString(R.string.resource_2131953772), dialogMessage());
        tapDialog(android.R.id.button1);
        sign.binding.imageFrame.performClick();
        // A 60 by 30 all-white bitmap is saved as a JPEG at quality 90 in the app's private
        // imageDir; the RESULT_OK that follows has an empty intent, so the signature is found only
        // on disk.
        Bitmap ink = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        ink.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(new File(a.getDir("imageDir", 0), "signature2.jpg"))) {
            ink.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        result(a, Activity.RESULT_OK, new Intent());
        sign.nextButton.performClick();

        // peekNextStartedActivity polls without removing the intent, which the next line then
        // takes.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent success = shadowOf(a).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        // The reference number shown must be RE followed by digits only.
        assertTrue(success.getStringExtra("extra_field_value_key").matches("RE\\d+"));
        // Three document uploads for this user: the front and back of the ID plus the signature;
        // the video is counted apart.
        assertEquals(3, CardSession.server.uploads().stream().filter(u -> u.contains("gil.manalo") && u.contains("upload-document")).count()); // the ID sides, the signature
        assertEquals(1, CardSession.server.uploads().stream().filter(u -> u.contains("gil.manalo") && u.contains("upload-video")).count());
        // A fresh device token is requested, then the user logs in directly, so the status comes
        // from the server and not from the app's screens.
        String device = CardSession.post("service/generate-auth-token", "{\"deviceId\":\"test-device\"}", null).get("authToken").getAsString();
        assertEquals("FOR_APPROVAL", CardSession.post("login", "{\"username\":\"gil.manalo\",\"password\":\"Gil#2024pass\",\"deviceid\":\"test-device\"}", device).get("status").getAsString());
    }
}
