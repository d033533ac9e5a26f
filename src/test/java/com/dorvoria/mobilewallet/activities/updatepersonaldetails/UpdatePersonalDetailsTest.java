/*
 * Walks personal-details update requests end to end. accountDetails() logs in, opens the profile
 * tab's account details and waits for the update screen's loading dialogs to close. pick() chooses
 * a row from a list dialog, refused() checks an error dialog and answers it, and next() follows
 * the screen just started. One test files a birthday correction through document upload and selfie
 * to the success screen, then counts the uploads under its reference. The other checks that
 * switching employment status clears the company name and that the upload screen then asks for a
 * company ID.
 */
package com.dorvoria.mobilewallet.activities.updatepersonaldetails;

import static com.dorvoria.mobilewallet.activities.PagIBIGVerificationStatusTest.captured;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.settle;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.Home;
import com.dorvoria.mobilewallet.activities.MainActivity;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.activities.hellopagibigsignup.SelfieCaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.myaccount.MyAccountFragment;

/**
 * A birthday correction from the profile tab's account details: the request type and a
 * birthday other than the one on file (the same one is refused), the birth certificate's photo
 * (none refused), a selfie, then the request filed and both files uploaded under its reference.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePersonalDetailsTest {

    @After
    public void close() {
        CardSession.closeAll();
    }

    /**
     * Takes the screen that from started, which a later call cannot see again, fails unless it is
     * of type, and opens it through CardSession with that same intent.
     */
    private static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return CardSession.open(type, i);
    }

    /**
     * Clicks button, expects exactly message in the dialog, then presses its positive button
     * before the test goes on.
     */
    private static void refused(Activity a, int button, String message) {
        a.findViewById(button).performClick();
        assertEquals(message, dialogMessage());
        tapDialog(android.R.id.button1);
    }

    private static UpdatePersonalDetailsActivity accountDetails() throws Exception {
        MainActivity main = Home.open("alma.dizon", "Alma#2024pass");
        main.findViewById(R.id.nav_profile).performClick();
        // Both the fragment and its view must exist before the account details row can be clicked.
        waitFor(() -> CardSession.fragment(main, MyAccountFragment.class) != null && CardSession.fragment(main, MyAccountFragment.class).getView() != null);
        List<Dialog> home = new java.util.ArrayList<>(ShadowDialog.getShownDialogs()); // what the dashboard offers stays behind
        CardSession.fragment(main, MyAccountFragment.class).binding.accountDetailsLayout.performClick();
        UpdatePersonalDetailsActivity a = next(main, UpdatePersonalDetailsActivity.class);
        // Waits until every showing dialog is one from the snapshot, so whatever the update screen
        // opened while loading has closed; without the snapshot, the dashboard's own dialogs would
        // stop this wait from ending.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && !home.contains(d)));
        return a;
    }

    /**
     * field opens a list dialog, position is the row index in its billerInstitutionsListview,
     * passed as both position and id, and settle() lets the pick apply before the caller reads the
     * form.
     */
    private static void pick(Activity a, int field, int position) throws InterruptedException {
        a.findViewById(field).performClick();
        ((ListView) dialog().findViewById(R.id.billerInstitutionsListview)).performItemClick(null, position, position);
        settle();
    }

    @Test
    public void filesABirthdayCorrectionWithCertificateAndSelfie() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        UpdatePersonalDetailsActivity a = accountDetails();
        // Submitting before any request type is chosen is the first refusal.
        refused(a, R.id.submitButton, "Please fill out the Request Type field");

        pick(a, R.id.requestTypeEditText, 1); // birthday correction
        assertFalse(a.findViewById(R.id.changeNameFirstEditText).isShown()); // only the birthday section shows
        EditText birthday = a.findViewById(R.id.birthdayEditText);
        birthday.setText("1990-04-12");
        // 1990-04-12 is refused as the birthday already on file for this account, so a different
        // date, 1990-04-21, is entered next.
        refused(a, R.id.submitButton, "New Birthday must be different from current Birthday");
        birthday.setText("1990-04-21");
        a.findViewById(R.id.submitButton).performClick();

        DocumentOrCameraUploadActivity doc = next(a, DocumentOrCameraUploadActivity.class);
        assertFalse(doc.findViewById(R.id.subDocumentTitleTextView).isShown()); // a certificate has no back side
        refused(doc, R.id.nextButton, "Please upload the Birth Certificate");
        doc.findViewById(R.id.addMainDocumentLayout).performClick();
        // Answers the picker that the upload layout started with an OK result built by captured(),
        // as if an image had come back for the certificate.
        shadowOf(doc).receiveResult(shadowOf(doc).getNextStartedActivity(), Activity.RESULT_OK, captured(c, "documentOrCameraMain1.jpg", 1039, Color.LTGRAY));
        doc.findViewById(R.id.nextButton).performClick();

        SelfieCaptureActivity selfie = next(doc, SelfieCaptureActivity.class);
        selfie.binding.relativeContainer.performClick();
        // Confirms the dialog the selfie area opens; settle() lets it start the screen whose
        // result is answered on the next line.
        dialog().findViewById(R.id.confirmButton).performClick();
        settle();
        shadowOf(selfie).receiveResult(shadowOf(selfie).getNextStartedActivity(), Activity.RESULT_OK, captured(c, "selfiephoto.jpg", 1041, Color.GRAY));
        selfie.binding.primaryButton.performClick();
        // Submission finishes asynchronously; peek waits for the started screen without taking it,
        // leaving it for getNextStartedActivity.
        waitFor(() -> shadowOf(selfie).peekNextStartedActivity() != null);
        Intent success = shadowOf(selfie).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        String ref = success.getStringExtra("extra_field_value_key");
        // The reference on the success screen must be UP followed by digits; ref doubles as the
        // failure message.
        assertTrue(ref, ref.matches("UP\\d+"));
        // Exactly two stored uploads mention the reference: the birth certificate and the selfie.
        assertEquals(2, CardSession.server.uploads().stream().filter(u -> u.contains(ref)).count());
    }

    @Test
    public void anEmployerChangeClearsTheOldCompanyAndGoesOnToTheCompanyId() throws Exception {
        UpdatePersonalDetailsActivity a = accountDetails();
        pick(a, R.id.requestTypeEditText, 4); // employer details
        pick(a, R.id.employmentStatusEditText, 0); // employed
        EditText company = a.findViewById(R.id.companyNameBusinessEditText);
        company.setText("Old Employer Inc.");
        // Changing the status from employed to self-employed or others must empty the company name
        // typed under the first.
        pick(a, R.id.employmentStatusEditText, 1); // self-employed or others
        assertEquals("", company.getText().toString());
        a.findViewById(R.id.submitButton).performClick();

        DocumentOrCameraUploadActivity doc = next(a, DocumentOrCameraUploadActivity.class);
        // The upload title is valid_id_text filled with Company ID, showing the next document
        // requested is a company ID.
        assertEquals(a.getString(R.string.valid_id_text, "Company ID"), ((android.widget.TextView) doc.findViewById(R.id.titleTextView)).getText().toString());
    }
}
