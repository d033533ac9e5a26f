/*
 * Exercises the national ID check under Robolectric: the name-and-birthday entry, the web page
 * that reports the face check's outcome through a URL, and the screen that shows the verified
 * record. The public nationalIdVerified walks the whole chain for other tests. It feeds each
 * finished screen's result back to the entry screen with receiveResult, so the entry screen moves
 * on to its next step. Other tests hand a completion URL straight to the page and read what it
 * saves into preferences, or open the record screen with a short list of values.
 */
package com.dorvoria.mobilewallet.activities.philsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.dorvoria.mobilewallet.activities.signup.BeforeSignUpActivity;
import com.dorvoria.mobilewallet.activities.signup.EverifyFieldsActivity;
import com.dorvoria.mobilewallet.activities.signup.SignUpDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.config.AppConstants;
import app.config.DrawerSessionState;
import app.model.NameBirthday;
import app.util.MwPreferenceUtil;

/** The national ID (PhilSys) check: the Filipino applicant's entry, the face check's verification, the verified record. */
@RunWith(RobolectricTestRunner.class)
public class PhilSysTest {

    @After
    public void close() {
        // Runs after each test so that screens opened through CardSession do not carry over into
        // the next one.
        CardSession.closeAll();
    }

    /**
     * The national ID entry that BeforeSignUp started, filled in for Rosa Lim Tan (an empty name refused),
     * her face check done and the server's verified record confirmed; returns the details step it opens.
     */
    public static Intent nationalIdVerified(Intent entry) throws Exception {
        // Opens the entry screen from the caller's intent; the first click, with every field
        // empty, must put the empty-field error on the first name.
        EverifyFieldsActivity fields = CardSession.open(EverifyFieldsActivity.class, entry);
        fields.findViewById(R.id.actionButton).performClick();
        assertEquals(fields.getString(R.string.empty_field_error_message), String.valueOf(((EditText) fields.findViewById(R.id.firstNameInput)).getError()));
        // Each pair holds a view id as text and the value to type; the loop parses the id back to
        // find the field.
        String[][] typed = {{"" + R.id.firstNameInput, "Rosa"}, {"" + R.id.middleNameInput, "Lim"}, {"" + R.id.lastNameInput, "Tan"}, {"" + R.id.birthdayInput, "07/01/1992"}};
        for (String[] t : typed) ((EditText) fields.findViewById(Integer.parseInt(t[0]))).setText(t[1]);
        fields.findViewById(R.id.actionButton).performClick();

        // The second click starts the face check. Its intent is reused below both to open the page
        // and as the key for receiveResult.
        Intent face = SignUpDevice.started(fields); // the face check hands back its session
        SwiftPassActivity page = CardSession.open(SwiftPassActivity.class, face);
        // Hands the page the URL the web check ends on, with a COMPLETED status, a session id and
        // a document id in its query; the page must finish on it.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://everify.example/done?status=COMPLETED&session_id=FL-78&docid=DOC-10");
        assertTrue(page.isFinishing());
        // Passes the page's result code and result intent back to the entry screen, which then
        // starts the record screen.
        shadowOf(fields).receiveResult(face, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        Intent record = SignUpDevice.started(fields);
        // The record screen receives the four typed values in the order they were entered.
        assertEquals(Arrays.asList("Rosa", "Lim", "Tan", "07/01/1992"), record.getStringArrayListExtra("field_values_key"));
        PhilSysVerifiedScreenActivity screen = CardSession.open(PhilSysVerifiedScreenActivity.class, record);
        screen.findViewById(app.res.ResourceIds.primary_button).performClick();
        // An empty intent goes back with the record screen's result code; the entry screen then
        // starts the details step, which is returned.
        shadowOf(fields).receiveResult(record, shadowOf(screen).getResultCode(), new Intent());

        return SignUpDevice.started(fields);
    }

    /** A Filipino applicant's name and birth date, the face check, the server's verified record, then the details step. */
    @Test
    public void aFilipinoApplicantSignsUpWithTheVerifiedNationalId() throws Exception {
        // Resets the device to the signed-out sign-up state against the run's server.
        SignUpDevice.start(null);
        BeforeSignUpActivity before = CardSession.open(BeforeSignUpActivity.class, null);
        before.binding.actionButton.performClick();
        ((AlertDialog) CardSession.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent details = nationalIdVerified(SignUpDevice.started(before));
        assertEquals(com.dorvoria.mobilewallet.activities.signup.SignUpStep1Activity.class.getName(), details.getComponent().getClassName());
        Context fields = RuntimeEnvironment.getApplication();
        assertTrue(MwPreferenceUtil.getBoolean(fields, "aub_card_step_5_philsys_verified", false));
        // The saved card number must be exactly 16 digits and the reference must begin with EV;
        // the document id is the docid from the completion URL.
        assertTrue(MwPreferenceUtil.getStringWithDefault(fields, "aub_card_step_5_id_pcn", "").matches("\\d{16}"));
        assertTrue(MwPreferenceUtil.getStringWithDefault(fields, "aub_card_step_5_philsys_ref_no", "").startsWith("EV"));
        assertEquals("DOC-10", MwPreferenceUtil.getStringWithDefault(fields, "aub_card_step_5_philsys_document_id_no", ""));
        com.dorvoria.mobilewallet.activities.signup.SignUpStep1Activity step1 = CardSession.open(com.dorvoria.mobilewallet.activities.signup.SignUpStep1Activity.class, details);
        assertEquals("Tan", step1.lastName.getText().toString());
        // The last name came from the verified record, and its field is disabled.
        assertTrue(!step1.lastName.isEnabled()); // the verified name is locked
    }

    @Test
    public void anIdCheckWithoutTheFaceCheckIsRefused() throws Exception {
        SignUpDevice.start(null);
        EverifyFieldsActivity fields = CardSession.open(EverifyFieldsActivity.class, null);
        // Fills three fields, all with the same text, before the click below starts the next
        // screen.
        for (int id : new int[] {R.id.firstNameInput, R.id.lastNameInput, R.id.birthdayInput}) ((EditText) fields.findViewById(id)).setText("07/01/1992");
        fields.findViewById(R.id.actionButton).performClick();
        // The started screen comes back OK but with an empty intent, so no face-check session
        // reaches the entry screen.
        shadowOf(fields).receiveResult(SignUpDevice.started(fields), Activity.RESULT_OK, new Intent()); // no face-check session
        CardSession.waitForDialog("The face check has not been done.");
        // After the refusal, the entry screen has started nothing further.
        assertEquals(null, shadowOf(fields).getNextStartedActivity());
    }

    /** The PhilSys page as the ID upload opens it, finishing its face check with this session. */
    private static SwiftPassActivity faceCheckDone(NameBirthday person) throws Exception {
        // Logs in on its own device id, because this path opens the page the way the ID upload
        // does, not from sign-up.
        CardSession.login("alma.dizon", "Alma#2024pass", "p04-phone");
        // selectedMenuIndex is a static field and keeps its value between tests, so it is set to
        // -1 before the page opens.
        DrawerSessionState.selectedMenuIndex = -1;
        // The intent carries the secondary path as the URL, the person to check by name and birth
        // date, and an empty title.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SwiftPassActivity.class)
                .putExtra("merchant_url_key", AppConstants.getSecondaryPath())
                .putExtra("name_birthday_key", person)
                .putExtra(SwiftPassActivity.payMerchantTitle, "");
        SwiftPassActivity page = CardSession.open(SwiftPassActivity.class, i);
        WebView web = page.webView;
        // The same completion URL as in the sign-up chain, with its own session and document ids.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://everify.example/done?status=COMPLETED&session_id=FL-77&docid=DOC-9");
        return page;
    }

    @Test
    public void theFaceCheckIsVerifiedByNameAndBirthDate() throws Exception {
        SwiftPassActivity page = faceCheckDone(new NameBirthday("Alma", "Reyes", "Dizon", "", "1990-04-12"));
        // Verification ends later, so the test waits for the page to finish before reading its
        // result.
        CardSession.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(MwPreferenceUtil.getStringWithDefault(page, "everify_ref_no_flag", "").startsWith("EV"));
        // The saved values are a reference beginning with EV, a 16-character card number and the
        // docid DOC-9 from the URL.
        assertEquals(16, MwPreferenceUtil.getStringWithDefault(page, "pcn_flag", "").length());
        assertEquals("DOC-9", MwPreferenceUtil.getStringWithDefault(page, "philsys_document_id_no_flag", ""));
    }

    @Test
    public void aRecordWithoutNameIsNotVerified() throws Exception {
        SwiftPassActivity page = faceCheckDone(new NameBirthday("", "", "", "", ""));
        // With every name and birth field empty, the page shows the retry message and stays open
        // instead of finishing.
        CardSession.waitFor(() -> page.getString(R.string.verificationRetryMessage).equals(CardSession.dialogMessage()));
        assertTrue(!page.isFinishing());
    }

    @Test
    public void anIncompleteRecordIsRefused() throws Exception {
        SignUpDevice.start(null);
        // Four field names but only one value; the screen refuses the mismatched record with its
        // verification error.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhilSysVerifiedScreenActivity.class)
                .putStringArrayListExtra("field_names_key", new ArrayList<>(Arrays.asList("First name", "Middle name", "Last name", "Birthday")));
        i.putStringArrayListExtra("field_values_key", new ArrayList<>(Arrays.asList("Rosa")));
        PhilSysVerifiedScreenActivity screen = CardSession.open(PhilSysVerifiedScreenActivity.class, i);
        assertEquals(screen.getString(R.string.error_philsys_verification), CardSession.dialogMessage());
    }
}
