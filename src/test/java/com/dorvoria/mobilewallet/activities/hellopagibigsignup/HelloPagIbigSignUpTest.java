/*
 * Drives the whole sign-up under Robolectric against a bank server started for each test, with
 * both app endpoints pointed at it and an auth token it issued saved in preferences. Screens are
 * walked by taking the intent the current screen started, asserting its target class and opening
 * it through CardSession. Screens that return a result (the birthplace form, the PIN, the signing
 * pad) have that result fed back to their caller by hand. The server is also read directly for the
 * codes it sent and the files it received, so the last check can tie three uploads to the
 * reference shown on the success screen.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.tapDialog;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.dorvoria.mobilewallet.PhoneCamera;
import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.TestDevice;
import com.dorvoria.mobilewallet.activities.SigningActivity;
import com.dorvoria.mobilewallet.activities.SigningActivityTest;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.activities.QuickUpdatePersonalDetailsActivity;
import com.dorvoria.mobilewallet.activities.QuickUpdatePersonalDetailsTest;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConstants;
import app.util.MwPreferenceUtil;
import stubs.bankserver.BankServer;

/**
 * The Hello Pag-IBIG loyalty-card sign-up, screen after screen as each starts the next:
 * card photo, selfie, details (the birthplace picked on the quick-update form; a last name other than the
 * card holder's is refused; a new e-mail address asks for the ATM PIN), the codes sent to the mobile number and the e-mail address,
 * the ATM PIN (a wrong one refused), then the signature, registration and the three uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class HelloPagIbigSignUpTest {
    /**
     * Started fresh before each test and stopped after it; the test asks it for the one-time codes
     * it sent and the uploads it received.
     */
    private BankServer server;
    /**
     * The primary endpoint as it was before the redirect; close writes it back to both the primary
     * and the secondary endpoint.
     */
    private String endpoint;
    private final Context c = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        TestDevice.installSignedApp(c);
        // Port 0 lets the system choose a free port, so the real address is known only from
        // baseUrl() after the start.
        server = BankServer.start(0); // its own server: the test reads the codes it sends
        endpoint = AppConstants.PRIMARY_ENDPOINT;
        // Both endpoints point at this server, so a request sent to the secondary address still
        // reaches it.
        AppConstants.PRIMARY_ENDPOINT = AppConstants.SECONDARY_ENDPOINT = server.baseUrl();
        // The token must come from the server just started, because each test starts a new one; it
        // is stored before any screen opens.
        String token = CardSession.post("service/generate-auth-token", "{\"deviceId\":\"signup-device\"}", null).get("authToken").getAsString();
        MwPreferenceUtil.saveString(c, "pref_authentication_token", token);
    }

    @After
    public void close() {
        // The screens are closed first, while the server is still up, then the endpoints are
        // restored and the server stops.
        CardSession.closeAll();
        AppConstants.PRIMARY_ENDPOINT = AppConstants.SECONDARY_ENDPOINT = endpoint;
        server.stop();
    }

    /**
     * Takes the intent that from started, which also removes it from the shadow's queue, and fails
     * if it targets another class. It then pauses from before opening the new screen with that
     * same intent.
     */
    private static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(from); // as the next screen comes up
        return CardSession.open(type, i);
    }

    @Test
    public void signsUpWithCardSelfieCodesPinAndSignature() throws Exception {
        LoyaltyCardPhotoCaptureActivity card = CardSession.open(LoyaltyCardPhotoCaptureActivity.class,
                new Intent(c, LoyaltyCardPhotoCaptureActivity.class));
        assertNull(card.findViewById(R.id.action_button)); // no card application's Continue
        // Pressing the primary button before any photo exists brings up the no-photo dialog; its
        // positive button (button1) reveals the photo area checked next.
        card.binding.primaryButton.performClick();
        assertEquals(c.getString(R.string.loyalty_dialog_no_id_photo_capture_message), dialogMessage());
        tapDialog(android.R.id.button1);
        assertTrue(card.binding.headerLayout.getHeight() > 0 && card.binding.photoView.getParent() == card.binding.headerLayout); // the photo area shows, the photo in it
        // Tapping the photo area shows the tips dialog first; the camera is reached only through
        // that dialog's second button.
        card.binding.headerLayout.performClick();
        dialog().findViewById(R.id.secondPairButton).performClick(); // the photo tips: take the photo
        CardSession.settle();
        // The card and the selfie are shot against different flat colours, yellow and gray, so the
        // two pictures differ.
        PhoneCamera.take(card, PhoneCamera.scene(Color.YELLOW));

        SelfieCaptureActivity selfie = next(card, SelfieCaptureActivity.class);
        selfie.binding.relativeContainer.performClick();
        dialog().findViewById(R.id.confirmButton).performClick(); // the selfie reminders
        CardSession.settle();
        PhoneCamera.take(selfie, PhoneCamera.scene(Color.GRAY));
        selfie.binding.primaryButton.performClick();

        PersonalInformationActivity details = next(selfie, PersonalInformationActivity.class);
        // This first last name is refused below; every other field keeps its value for the second
        // submit, where only the last name changes.
        details.lastNameField.setText("Cruz");
        details.mobileNoField.setText("9170000001");
        details.emailField.setText("alma.new@example.com");
        details.birthdayField.setText("1990-04-12");
        details.midNoField.setText("121200003456");
        details.atmCardNoField.setText("0001");
        details.passwordField.setText("Hello#2024pag");
        details.confirmPasswordField.setText("Hello#2024pag");
        details.placeOfBirthField.performClick(); // the quick-update form, for a Filipino's birthplace
        // The intent is kept because the form's result has to be delivered to details as the
        // answer to this same request.
        Intent birthplace = shadowOf(details).getNextStartedActivity();
        QuickUpdatePersonalDetailsActivity place = CardSession.open(QuickUpdatePersonalDetailsActivity.class, birthplace);
        // The province field only reacts to a tap once it has a click listener, so the test polls
        // for one.
        waitFor(() -> place.findViewById(R.id.editTextAddressProvince).hasOnClickListeners());
        place.findViewById(R.id.editTextAddressProvince).performClick();
        QuickUpdatePersonalDetailsTest.pick("Metro Manila");
        QuickUpdatePersonalDetailsTest.pick("Quezon City");
        place.findViewById(R.id.actionButton).performClick();
        // The form's result code and data are delivered to details as the answer to the birthplace
        // request, which fills the field checked next.
        shadowOf(details).receiveResult(birthplace, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("Quezon City, Metro Manila, PHILIPPINES", details.placeOfBirthField.getText().toString());
        // The choice is also stored under place_of_birth_region_ws_value; the empty default makes
        // a missing value fail the check.
        assertEquals("130000000", MwPreferenceUtil.getStringWithDefault(c, "place_of_birth_region_ws_value", ""));
        details.binding.button.performClick();
        // The submit goes to the server, so the refusal dialog shows up later; the wait lasts
        // until its message is non-empty.
        waitFor(() -> dialogMessage().length() > 0);
        assertEquals("The details do not match the card holder's.", dialogMessage());
        tapDialog(android.R.id.button1);
        details.lastNameField.setText("Dizon");
        details.binding.button.performClick();
        // The second submit, with the matching last name, waits for the dialog whose text is this
        // string resource.
        CardSession.waitForDialog(c.getString(R.string.resource_2131951811));
        tapDialog(android.R.id.button1); // a new e-mail address: continue

        MobileNumberVerificationActivity mobile = next(details, MobileNumberVerificationActivity.class);
        // The server files the code under the number with 63 in front, so the ten digits entered,
        // 9170000001, become the key 639170000001.
        mobile.otpInput.setText(server.lastOtp("639170000001"));
        mobile.actionButton.performClick();
        // Verification goes through the server, so the check waits until a next screen has
        // started; peek leaves that intent for next() to take.
        waitFor(() -> shadowOf(mobile).peekNextStartedActivity() != null);
        assertFalse(mobile.otpInput.isShown()); // verified: no code left to enter

        EmailVerificationActivity email = next(mobile, EmailVerificationActivity.class);
        // The e-mail code may not be on the server yet when the screen opens, so the test waits
        // until one is recorded for the address.
        waitFor(() -> server.lastOtp("alma.new@example.com") != null);
        assertNull(email.findViewById(R.id.actionButton)); // no sign-up OTP Verify button
        ((android.widget.EditText) email.findViewById(R.id.searchField)).setText(server.lastOtp("alma.new@example.com"));
        email.findViewById(R.id.primaryButton).performClick();
        waitFor(() -> shadowOf(email).peekNextStartedActivity() != null);
        assertTrue(!email.findViewById(R.id.searchField).isShown()); // verified: the code field hides with its panel

        // Peeked before next() takes it, because handBack later needs this intent to return the
        // PIN screen's result to email.
        Intent pinIntent = shadowOf(email).peekNextStartedActivity();
        EnterATMPINActivity pin = next(email, EnterATMPINActivity.class);
        // The server refuses this PIN; 1234 passes on the second try.
        pin.pinInput.setText("9999");
        pin.binding.saveButton.performClick();
        waitFor(() -> "Incorrect PIN.".equals(dialogMessage()));
        tapDialog(android.R.id.button1);
        pin.pinInput.setText("1234");
        pin.binding.saveButton.performClick();
        // The PIN screen finishes itself on success; only then is its result handed back to email,
        // which goes on to the signature screen.
        waitFor(pin::isFinishing);
        CardSession.handBack(email, pinIntent, pin);

        SignatureTakingActivity sign = next(email, SignatureTakingActivity.class);
        sign.binding.imageFrame.performClick(); // the signing screen
        Intent signing = shadowOf(sign).getNextStartedActivity();
        SigningActivity pad = CardSession.open(SigningActivity.class, signing);
        SigningActivityTest.sign(pad.signaturePad);
        pad.saveButton.performClick();
        // The pad's result goes back to the signature screen under the intent that opened the pad.
        CardSession.handBack(sign, signing, pad);
        // The terms are ticked and the first item of the survey list is chosen before saving; both
        // are set before the save button is pressed.
        sign.termsCheckBox.setChecked(true);
        sign.publicitySurveyInput.performClick();
        ((androidx.appcompat.app.AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
        sign.binding.saveButton.performClick();
        // Saving waits for the server, so the test polls until the success screen has been
        // started.
        waitFor(() -> shadowOf(sign).peekNextStartedActivity() != null);
        Intent success = shadowOf(sign).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        String ref = success.getStringExtra("extra_field_value_key");
        // The reference must be PG followed by one or more digits, for example PG123; the message
        // shows the actual value if it does not match.
        assertTrue(ref, ref.matches("PG\\d+"));
        // An upload counts when it contains the reference as a substring, so exactly three
        // recorded uploads must carry it.
        assertEquals(3, server.uploads().stream().filter(u -> u.contains(ref)).count());
    }
}
