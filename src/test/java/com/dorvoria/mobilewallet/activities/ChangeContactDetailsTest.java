/*
 * Robolectric tests that change the e-mail address or mobile number, against a bank server started
 * once for the class. fromProfile logs in, stores the current contact details, and opens the form
 * from the Profile tab. form opens it directly with a current value and a type. verify submits the
 * form, reads the one-time PIN the server issued for the new value, enters it with the password,
 * and expects a success dialog and a finished screen. The success tests then log in with the new
 * value. The refusal tests expect a field error and no next screen.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;

import com.dorvoria.mobilewallet.TestDevice;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.MwPreferenceUtil;
import stubs.bankserver.BankServer;

/** Change the e-mail address or the mobile number from the Profile tab; the one-time PIN and the password confirm it, and the client logs in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ChangeContactDetailsTest {
    /**
     * Set once in up and used for logins and for reading the one-time PINs it issues.
     */
    static BankServer server;

    @BeforeClass
    public static void up() {
        server = BankSession.start();
    }

    @After
    public void close() {
        CardSession.closeAll();
    }

    @AfterClass
    public static void down() {
        BankSession.stop(server);
    }

    /**
     * Skips login and the Profile tab. sameEmailIsRefused passes 1 together with an e-mail
     * address.
     */
    static ChangeContactDetailsActivity form(String current, int type) throws Exception {
        TestDevice.installSignedApp(RuntimeEnvironment.getApplication());
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit answers on the main thread
        Intent i = new Intent().putExtra("current_contact_detail_key", current).putExtra("contact_detail_type_key", type);
        return CardSession.open(ChangeContactDetailsActivity.class, i);
    }

    /** The form as the Profile tab's e-mail or mobile row opens it. */
    static ChangeContactDetailsActivity fromProfile(int row) throws Exception {
        // Each test logs in again with the same device id, so a test starts from stored contact
        // details.
        BankSession.login(server, "alma.dizon", "Alma#2024pass", "device-p10");
        android.content.Context c = RuntimeEnvironment.getApplication();
        MwPreferenceUtil.saveString(c, "account_email", "alma.dizon@example.com"); // as login keeps them
        MwPreferenceUtil.saveString(c, "account_mobile_number", "639170000001");
        MainActivity main = CardSession.open(MainActivity.class, new Intent());
        main.findViewById(R.id.nav_profile).performClick();
        // The Profile tab's rows appear after the tab switch, so the test waits for the row's id.
        CardSession.waitFor(() -> main.findViewById(row) != null);
        main.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Checks that the row opened the change form before it is built from the Intent.
        assertEquals(ChangeContactDetailsActivity.class.getName(), next.getComponent().getClassName());
        return CardSession.open(ChangeContactDetailsActivity.class, next);
    }

    /** The verification screen: the one-time PIN sent to the new address and the password. */
    static void verify(ChangeContactDetailsActivity form, String target) throws Exception {
        // Submitting the form starts the verification screen.
        form.binding.submitButton.performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ChangeContactDetailsVerificationActivity.class.getName(), next.getComponent().getClassName());
        ChangeContactDetailsVerificationActivity verify = CardSession.open(ChangeContactDetailsVerificationActivity.class, next);
        // lastOtp is keyed by the new value, so the wait ends once the server has issued a PIN for
        // it.
        CardSession.waitFor(() -> server.lastOtp(target) != null);
        // The message text is filled once the PIN request has been answered, which shows the
        // screen is ready for input.
        CardSession.waitFor(() -> !((TextView) verify.findViewById(R.id.messageText)).getText().toString().isEmpty());
        ((EditText) verify.findViewById(R.id.otpInput)).setText(server.lastOtp(target));
        ((EditText) verify.findViewById(R.id.passwordInput)).setText("Alma#2024pass");
        verify.findViewById(R.id.submitButton).performClick();
        // Polls until the dialog reports the update, then taps its positive button.
        CardSession.waitFor(() -> CardSession.dialogMessage().contains("updated"));
        CardSession.tapDialog(android.R.id.button1);
        // Confirming the dialog finishes the verification screen with its success result code.
        assertTrue(verify.isFinishing());
        assertEquals(5015, shadowOf(verify).getResultCode());
    }

    @Test
    public void newEmailIsVerifiedAndSaved() throws Exception {
        ChangeContactDetailsActivity form = fromProfile(R.id.changeEmailLayout);
        form.newEmailInput.setText("alma.new@example.com");
        verify(form, "alma.new@example.com");
        BankSession.login(server, "alma.new@example.com", "Alma#2024pass", "device-p10"); // the server knows her by it now
    }

    @Test
    public void newMobileIsVerifiedAndSaved() throws Exception {
        ChangeContactDetailsActivity form = fromProfile(R.id.changeMobileLayout);
        form.newMobileInput.setText("09175550123");
        verify(form, "09175550123");
        BankSession.login(server, "09175550123", "Alma#2024pass", "device-p10");
    }

    @Test
    public void currentMobileIsRefused() throws Exception {
        ChangeContactDetailsActivity form = fromProfile(R.id.changeMobileLayout);
        // substring(1) drops the first character, so a shown +639170000001 becomes 639170000001.
        form.newMobileInput.setText(form.currentMobileView.getText().toString().substring(1)); // the number shown, without its "+"
        form.binding.submitButton.performClick();
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        // The error text must be the app's same-number string.
        assertEquals(form.getString(R.string.same_current_number), form.newMobileInput.getError().toString());
    }

    @Test
    public void sameEmailIsRefused() throws Exception {
        ChangeContactDetailsActivity form = form("alma.dizon@example.com", 1);
        // This differs from the current address only in letter case and must still be refused, so
        // the comparison ignores case.
        form.newEmailInput.setText("ALMA.DIZON@example.com");
        form.binding.submitButton.performClick();
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        assertEquals(form.getString(R.string.same_current_one), form.newEmailInput.getError().toString());
    }
}
