/*
 * Walks the enrolment of an existing bank account from the login screen's link: the form, the
 * video screen, and the request the video screen sends. fillForm types the applicant's details and
 * checks that the birthday reaches the video screen in year-month-day form. It then writes a file
 * where the video screen looks for the recording and delivers a capture result with a location.
 * The two tests press send and check either a success screen whose reference appears in the
 * server's uploads, or the server's refusal message.
 */
package com.dorvoria.mobilewallet.activities.registerexistingaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.activities.signup.SignUpDevice;
import com.dorvoria.mobilewallet.activities.forgotpassword.RecoverAccountRecordVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

import app.util.MediaUtils;

/** Enrol an existing bank account from the login screen's link (form, version check, video, request, upload). */
@RunWith(RobolectricTestRunner.class)
public class RegisterExistingAccountTest {

    @Before
    public void device() throws Exception {
        // Each test starts from a signed-out device against the run's server.
        SignUpDevice.start(null);
    }

    @After
    public void close() {
        // Closes every screen opened through CardSession.
        CardSession.closeAll();
    }

    /**
     * Returns the next screen this one started, waiting until there is one.
     */
    private static Intent started(Activity a) throws InterruptedException {
        return SignUpDevice.started(a);
    }

    /** From the login link to the video screen, with the form's values as the request's. */
    private RecoverAccountRecordVideoActivity fillForm(String email) throws Exception {
        LoginActivity login = CardSession.open(LoginActivity.class, null);
        login.binding.registerExistingLayout.performClick();
        RegisterExistingAccountActivity form = CardSession.open(RegisterExistingAccountActivity.class, started(login));
        form.firstNameInput.setText("Benito");
        form.middleNameInput.setText("Lopez");
        form.lastNameInput.setText("Cruz");
        form.birthdayInput.setText("11/30/1985");
        form.emailInput.setText(email);
        form.binding.submitButton.performClick();
        Intent video = started(form);
        assertEquals(RecoverAccountRecordVideoActivity.class.getName(), video.getComponent().getClassName());
        // The form's 11/30/1985 reaches the video screen as 1985-11-30.
        assertEquals("1985-11-30", video.getStringExtra("birth_date_key"));
        RecoverAccountRecordVideoActivity record = CardSession.open(RecoverAccountRecordVideoActivity.class, video);
        // the capture screen's answer: a recorded video at the place where it was taken
        try (FileOutputStream out = new FileOutputStream(MediaUtils.getMoviePath(record, "accountrecoveryselfvideo.mp4"))) {
            // Writes 4096 zero bytes under the file name the video screen uses at the app's movie
            // path.
            out.write(new byte[4096]);
        }
        Intent captured = new Intent().putExtra("latitude_key", "14.5547").putExtra("longitude_key", "121.0244");
        // Delivers the capture result straight to the handler with request code 1013, result code
        // 5014 and the location as text extras.
        record.onActivityResult(1013, 5014, captured);
        return record;
    }

    @Test
    public void enrolmentSendsTheVideoAndShowsTheReference() throws Exception {
        RecoverAccountRecordVideoActivity record = fillForm("benito.cruz@example.com");
        record.binding.button.performClick();
        Intent success = started(record);
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        String ref = success.getStringExtra("extra_field_value_key");
        assertTrue(ref.startsWith("RE"));
        // Searches every upload the server received for one that names both this reference and the
        // upload-video path.
        assertTrue(CardSession.server.uploads().stream().anyMatch(u -> u.contains(ref) && u.contains("upload-video"))); // the video filed with it
    }

    @Test
    public void unknownDetailsAreRefusedWithTheServerMessage() throws Exception {
        // The same form with an e-mail that the server matches to no account.
        RecoverAccountRecordVideoActivity record = fillForm("nobody@example.com");
        record.binding.button.performClick();
        CardSession.waitForDialog("No bank account matches the details you entered.");
    }
}
