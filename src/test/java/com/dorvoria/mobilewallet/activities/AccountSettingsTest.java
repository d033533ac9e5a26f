/*
 * Robolectric tests that reach three settings screens from the main screen's Profile tab and drive
 * them through CardSession: a password change tried with a refused new password, a wrong current
 * one and then a valid pair; marketing consent, checked both in the static DrawerSessionState
 * flags and in the server's next login reply; and the biometric login switch, turned on through a
 * password prompt and a shadowed fingerprint touch, then turned off. fromProfile does the shared
 * steps for all three: log in, open the main screen, tap Profile, tap the row, and open the screen
 * that the row started. The password test changes the password back at its end.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.dorvoria.mobilewallet.DeviceKeyStore;
import com.dorvoria.mobilewallet.FingerprintSensor;
import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import app.config.DrawerSessionState;
import app.res.ResourceIds;
import app.util.MwPreferenceUtil;

/** Change the password, biometric login switch, marketing consent; all from the Profile tab's rows. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * Runs after every test, so the screens a test opened through CardSession are closed before
     * the next test logs in again.
     */
    @After
    public void close() {
        CardSession.closeAll();
    }

    /** The screen that the Profile tab's row starts, opened with that intent. */
    static <A extends Activity> A fromProfile(Class<A> type, int row) throws Exception {
        // Logs in first, so the main screen opens with a session and its Profile tab can show the
        // account rows.
        CardSession.login("alma.dizon", "Alma#2024pass", "device-p10");
        MainActivity main = CardSession.open(MainActivity.class, new Intent());
        main.findViewById(R.id.nav_profile).performClick();
        // The row appears only after the Profile tab has loaded, so the test polls for it;
        // clicking right away could hit a null view.
        CardSession.waitFor(() -> main.findViewById(row) != null);
        main.findViewById(row).performClick();
        // The intent the row fired is checked against the expected class, so tapping the wrong row
        // fails here rather than in a later cast or lookup.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The screen is opened with that same intent, so it gets whatever extras the main screen
        // put into it.
        return CardSession.open(type, next);
    }

    /**
     * The new password goes into both the new and the confirm fields, so a mismatch between them
     * is never what a test triggers; the form is submitted at once.
     */
    static void fill(ChangePasswordActivity a, String current, String neu) {
        a.currentPasswordInput.setText(current);
        a.newPasswordInput.setText(neu);
        a.confirmPasswordInput.setText(neu);
        a.submitButton.performClick();
    }

    @Test
    public void changePassword() throws Exception {
        ChangePasswordActivity a = fromProfile(ChangePasswordActivity.class, R.id.passwordLayout);
        fill(a, "Alma#2024pass", "MyPassword#99"); // contains "password": refused on the phone
        // The refusal shows as a dialog whose message must equal the app's own string resource
        // exactly.
        assertEquals(a.getString(R.string.password_must_not_contain_password_string), CardSession.dialogMessage());
        // button1 is the dialog's positive button; dismissing the dialog lets the next attempt
        // start with no dialog open.
        CardSession.tapDialog(android.R.id.button1);
        fill(a, "Wrong#2024pass", "Alma#2025new");
        // The wrong current password is only rejected once the server answers, so the test waits
        // for the dialog instead of reading it straight away.
        CardSession.waitForDialog("Incorrect password.");
        CardSession.tapDialog(android.R.id.button1);
        fill(a, "Alma#2024pass", "Alma#2025new");
        CardSession.waitFor(() -> CardSession.dialogMessage().contains(a.getString(R.string.password_successfully_changed)));
        CardSession.tapDialog(android.R.id.button1);
        // The screen sets result code 5017 before it finishes, and the test checks it as a literal
        // number.
        assertEquals(5017, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // the new password is the server's now; the run's other tests log in with the old one
        String token = CardSession.login("alma.dizon", "Alma#2025new", "device-p10");
        // The token from logging in with the new password authorizes the reverse change, which
        // swaps the new and old passwords in the request body.
        CardSession.post("change-password", "{\"oldPassword\":\"Alma#2025new\",\"newPassword\":\"Alma#2024pass\"}", token);
    }

    @Test
    public void marketingConsentIsSaved() throws Exception {
        DrawerSessionState.isTransferPending = true; // the choices that login answered with
        DrawerSessionState.isBillPending = true;
        // Both flags are set to true first, so the asserts after saving can tell which one the
        // save changed.
        MarketingNotificationsActivity a = fromProfile(MarketingNotificationsActivity.class, R.id.marketingLayout);
        a.findViewById(ResourceIds.switch3).performClick(); // e-mail off
        a.findViewById(ResourceIds.settings_button).performClick();
        // Before anything is saved, a confirmation dialog names the change.
        assertTrue(CardSession.dialogMessage().contains("Disable Email Marketing Notifications"));
        CardSession.tapDialog(android.R.id.button1);
        // The save goes to the server, so the test waits for its success dialog.
        CardSession.waitForDialog("Changes saved successfully");
        // Only one flag drops after turning e-mail off: isBillPending becomes false while
        // isTransferPending stays true as set before opening.
        assertFalse(DrawerSessionState.isBillPending);
        assertTrue(DrawerSessionState.isTransferPending);
        CardSession.tapDialog(android.R.id.button1);
        assertTrue(a.isFinishing());
        // The device token stored in preferences authorizes a fresh login, whose reply carries the
        // saved choices: SMS still "Y", e-mail now "N".
        String device = MwPreferenceUtil.getString(a, "pref_authentication_token"); // the next login answers with the saved choices
        com.google.gson.JsonObject login = CardSession.post("login", "{\"username\":\"alma.dizon\",\"password\":\"Alma#2024pass\",\"deviceid\":\"device-p10\"}", device);
        assertEquals("Y", login.get("smsFlag").getAsString());
        assertEquals("N", login.get("emailFlag").getAsString());
    }

    @Test
    @Config(shadows = FingerprintSensor.class)
    public void biometricLoginIsTurnedOnAndOff() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DeviceKeyStore.install();
        BiometricManager bm = app.getSystemService(BiometricManager.class); // an enrolled fingerprint
        ShadowBiometricManager fingerprint = Shadow.extract(bm);
        // The shadowed BiometricManager reports that a strong biometric can authenticate, so the
        // screen lets the switch be turned on.
        fingerprint.setCanAuthenticate(true);
        fingerprint.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        BiometricsSettingsActivity a = fromProfile(BiometricsSettingsActivity.class, R.id.biometricsLayout);
        MwPreferenceUtil.saveString(app, "account_username", "alma.dizon@example.com"); // as login keeps them
        MwPreferenceUtil.saveString(app, "account_email", "alma.dizon@example.com");
        SwitchCompat sw = a.findViewById(R.id.fingerprint_login_switch);
        // The switch starts unchecked for this account.
        assertFalse(sw.isChecked());
        // Turning the switch on first asks for the account password in a dialog.
        sw.performClick();
        ((EditText) CardSession.dialog().findViewById(ResourceIds.promptInput)).setText("wrong");
        CardSession.dialog().findViewById(ResourceIds.promptSubmitButton).performClick();
        CardSession.waitForDialog("Incorrect password.");
        // After a wrong password the switch stays off.
        assertFalse(sw.isChecked());
        CardSession.tapDialog(android.R.id.button1);
        sw.performClick();
        ((EditText) CardSession.dialog().findViewById(ResourceIds.promptInput)).setText("Alma#2024pass");
        CardSession.dialog().findViewById(ResourceIds.promptSubmitButton).performClick();
        // With the right password the fingerprint prompt appears; the test waits for the
        // FingerprintSensor shadow to show it, then simulates a touch.
        CardSession.waitFor(FingerprintSensor::isShowing);
        FingerprintSensor.touch();
        CardSession.waitForDialog("Biometric login is now enabled.");
        assertTrue(sw.isChecked());
        // Both saved account values are the same string, so this only shows that the username key
        // now holds that value.
        assertEquals("alma.dizon@example.com", MwPreferenceUtil.getString(app, "preferences_username_key"));
        CardSession.tapDialog(android.R.id.button1);
        // Turning the switch off asks for confirmation, which the next tap gives.
        sw.performClick(); // off, confirmed
        CardSession.tapDialog(android.R.id.button1);
        // With "" as the default, this passes whether the stored password was removed or set to
        // blank.
        assertEquals("", MwPreferenceUtil.getStringWithDefault(app, "preferences_password_key", ""));
    }
}
