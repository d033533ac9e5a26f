/*
 * Drives the sign-up contact verification screen against a stub bank server. Before each test, the
 * preferences the details step leaves behind are seeded. Each test opens the screen with a header
 * naming the contact being checked, waits for an OTP reference to be stored, then types a code
 * read back from the server. A correct mobile code leads to the e-mail screen, and a correct
 * e-mail code leads to SignUpStep3Activity; a wrong code shows an error dialog and starts nothing.
 */
package com.dorvoria.mobilewallet.activities.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.MwPreferenceUtil;
import stubs.bankserver.BankServer;

/** The sign-up's mobile number and e-mail address, each confirmed with the one-time PIN the server sent. */
@RunWith(RobolectricTestRunner.class)
public class VerifyContactDetailsTest {

    /**
     * Shared by both tests: started before the first and stopped after the last, so codes from an
     * earlier test may still be on it, and otp() reads only the latest one per target.
     */
    private static BankServer server;

    @BeforeClass
    public static void ownServer() {
        server = BankServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void detailsEntered() throws Exception {
        // SignUpDevice is started against the shared server before the preferences are written,
        // and close() ends it after each test.
        SignUpDevice.start(server);
        android.content.Context c = RuntimeEnvironment.getApplication();
        // what the details step stores for a new applicant
        MwPreferenceUtil.saveString(c, "unverified_mobile_number_ws_value", "639171234568");
        MwPreferenceUtil.saveString(c, "unverified_email_ws_value", "rosa.lim@example.com");
        // Both contacts begin with their verify and send flags true; open() then waits for the
        // screen to store a reference.
        MwPreferenceUtil.saveBoolean(c, "must_verify_mobile_number", true);
        MwPreferenceUtil.saveBoolean(c, "must_send_mobile_number_verification_code", true);
        MwPreferenceUtil.saveBoolean(c, "must_verify_email", true);
        MwPreferenceUtil.saveBoolean(c, "must_send_email_verification_code", true);
    }

    @After
    public void close() {
        CardSession.closeAll();
        SignUpDevice.end();
    }

    /**
     * header is a string resource id, and its text, not the id, goes in header_key; it selects the
     * mobile or e-mail variant.
     */
    private static VerifyContactDetailsActivity open(int header) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VerifyContactDetailsActivity.class)
                .putExtra("header_key", RuntimeEnvironment.getApplication().getString(header));
        VerifyContactDetailsActivity a = CardSession.open(VerifyContactDetailsActivity.class, i);
        // Returns only once a non-empty otp_reference_number is stored, so the code exists on the
        // server before otp() reads it; a stale reference already saved would end this wait at
        // once.
        CardSession.waitFor(() -> !MwPreferenceUtil.getStringWithDefault(a, "otp_reference_number", "").isEmpty());
        return a;
    }

    private static String otp(String target) {
        return server.lastOtp(target);
    }

    @Test
    public void mobileThenEmailCodesLeadToTheAddressStep() throws Exception {
        VerifyContactDetailsActivity mobile = open(R.string.mobileNumberHeader);
        assertNull(mobile.findViewById(R.id.primaryButton)); // no Pag-IBIG e-mail Verify button
        mobile.codeInput.setText(otp("639171234568"));
        mobile.actionButton.performClick();
        Intent next = SignUpWizardTest.started(mobile);
        assertEquals(mobile.getString(R.string.emailHeader), next.getStringExtra("header_key"));

        // Clearing the mobile step's reference makes the next open() wait for the e-mail request
        // instead of returning on the old value.
        MwPreferenceUtil.saveString(mobile, "otp_reference_number", "");
        VerifyContactDetailsActivity email = open(R.string.emailHeader);
        email.codeInput.setText(otp("rosa.lim@example.com"));
        email.actionButton.performClick();
        SignUpWizardTest.assertScreen(SignUpStep3Activity.class, SignUpWizardTest.started(email));
        assertEquals("rosa.lim@example.com", MwPreferenceUtil.getStringWithDefault(email, "verified_email", ""));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        VerifyContactDetailsActivity mobile = open(R.string.mobileNumberHeader);
        // Picks a code sure to differ from the real one: "111111" only when the real code is
        // "000000", otherwise "000000".
        mobile.codeInput.setText("000000".equals(otp("639171234568")) ? "111111" : "000000");
        mobile.actionButton.performClick();
        CardSession.waitForDialog("The OTP you entered is invalid or has expired.");
        // A null next activity shows the refused code left the user on this screen.
        assertEquals(null, shadowOf(mobile).getNextStartedActivity());
    }
}
