package com.dorvoria.mobilewallet.activities.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

import com.dorvoria.mobilewallet.PhoneCamera;
import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.AccountVideoCaptureActivity;
import com.dorvoria.mobilewallet.activities.AccountVideoCaptureTest;
import com.dorvoria.mobilewallet.activities.AddressPickerActivity;
import com.dorvoria.mobilewallet.activities.AddressPickerActivityTest;
import com.dorvoria.mobilewallet.activities.GenericWebViewActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.activities.QuickUpdatePersonalDetailsActivity;
import com.dorvoria.mobilewallet.activities.QuickUpdatePersonalDetailsTest;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.activities.philsys.PhilSysTest;
import com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionRedimoneyCardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import app.res.ResourceIds;
import app.util.MwPreferenceUtil;

/**
 * The sign-up wizard, each step opened by the step before it from the login screen's sign-up link
 * on, its answers typed or picked on its own screen and the pictures taken on the camera screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AccountVideoCaptureTest.FixedLocation.class, AccountVideoCaptureTest.FilmingRecorder.class})
public class SignUpWizardTest {

    @Before
    public void device() throws Exception {
        SignUpDevice.start(null);
    }

    @After
    public void close() {
        CardSession.closeAll();
    }

    static Intent started(Activity a) throws InterruptedException {
        return SignUpDevice.started(a);
    }

    static void assertScreen(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    static android.widget.TextView field(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Picks the item at this position of the list dialog shown last. */
    static void pick(int position) {
        ((AlertDialog) CardSession.dialog()).getListView().performItemClick(null, position, position);
        CardSession.settle();
    }

    /** From the login screen's sign-up link through the consent; returns the screen that BeforeSignUp opens for a Filipino or not. */
    private static Intent signUpStarted(boolean filipino) throws Exception {
        LoginActivity login = CardSession.open(LoginActivity.class, null);
        login.binding.privacyText.performClick();
        PrivacyAndConsentDeclarationActivity consent = CardSession.open(PrivacyAndConsentDeclarationActivity.class, started(login));
        consent.findViewById(R.id.consentCheckBox).performClick();
        assertScreen(GenericWebViewActivity.class, started(consent)); // the privacy notice
        consent.findViewById(R.id.continueButton).performClick();
        BeforeSignUpActivity before = CardSession.open(BeforeSignUpActivity.class, started(consent));
        before.binding.actionButton.performClick();
        ((AlertDialog) CardSession.dialog()).getButton(filipino ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        return started(before);
    }

    @Test
    public void loginLinkLeadsThroughConsentToTheIdStep() throws Exception {
        assertScreen(SignUpStep5Activity.class, signUpStarted(false));
    }

    /** Step 5: a passport, its front and then its back taken on the camera screen (Next without the back refused). */
    private static Intent idStep() throws Exception {
        SignUpStep5Activity ids = CardSession.open(SignUpStep5Activity.class, signUpStarted(false));
        assertNull(ids.findViewById(R.id.saveButton)); // no card application's Submit
        ids.binding.textInput.performClick();
        pick(0); // a foreigner's passport
        ids.binding.frontCardContainer.performClick();
        PhoneCamera.take(ids, PhoneCamera.scene(Color.BLUE));
        assertTrue(ids.binding.frontCardContainer.getHeight() > 0 && ids.binding.frontCardPreview.getParent() == ids.binding.frontCardContainer); // the front area shows, its picture in it
        ids.binding.button.performClick();
        assertEquals(ids.getString(R.string.id_back_empty), CardSession.dialogMessage());
        ids.binding.backCardContainer.performClick();
        PhoneCamera.take(ids, PhoneCamera.scene(Color.GREEN));
        ids.binding.button.performClick();
        return started(ids);
    }

    @Test
    public void idStepNeedsBothSidesThenOpensTheDetailsStep() throws Exception {
        assertScreen(SignUpStep1Activity.class, idStep());
        assertEquals("FOREIGN_PASSPORT", MwPreferenceUtil.getStringWithDefault(RuntimeEnvironment.getApplication(), "id_type_ws_value", ""));
    }

    /** Step 1 as the step before opened it: the names (where not locked by a verified ID), mobile number, e-mail and password typed in. */
    private static SignUpStep1Activity details(Intent intent, String mobile, String email) {
        SignUpStep1Activity details = CardSession.open(SignUpStep1Activity.class, intent);
        if (details.firstName.isEnabled()) {
            details.firstName.setText("Juan");
            details.middleName.setText("Santos");
            details.lastName.setText("Dela Cruz");
        }
        details.mobileNumber.setText(mobile);
        details.email.setText(email);
        details.password.setText("Juan#2024Secure");
        details.confirmPassword.setText("Juan#2024Secure");
        return details;
    }

    @Test
    public void detailsStepChecksThePasswordThenOpensMobileVerification() throws Exception {
        SignUpStep1Activity details = details(idStep(), "639171234567", "juan.delacruz@example.com");
        details.confirmPassword.setText("Juan#2024Other");
        details.binding.actionButton.performClick();
        assertEquals(details.getString(R.string.password_not_equal), CardSession.dialogMessage());
        details.confirmPassword.setText("Juan#2024Secure");
        details.binding.actionButton.performClick();
        Intent verify = started(details);
        assertScreen(VerifyContactDetailsActivity.class, verify);
        assertEquals(details.getString(R.string.mobileNumberHeader), verify.getStringExtra("header_key"));
    }

    /** An empty middle name is warned of: going back leaves it empty on the step, continuing opens mobile verification. */
    @Test
    public void anEmptyMiddleNameIsWarnedOfBeforeTheDetailsStepGoesOn() throws Exception {
        SignUpStep1Activity details = details(idStep(), "639171234573", "juan.reyes@example.com");
        details.middleName.setText("");
        details.binding.actionButton.performClick();
        AlertDialog warning = (AlertDialog) CardSession.dialog();
        assertEquals(details.getString(R.string.middle_name_optional_warning), CardSession.dialogMessage());
        assertEquals(details.getString(R.string.go_back_to_middle_name), warning.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CardSession.settle();
        assertEquals("", details.middleName.getText().toString());
        assertNull(shadowOf(details).getNextStartedActivity());

        details.binding.actionButton.performClick();
        warning = (AlertDialog) CardSession.dialog();
        assertEquals(details.getString(R.string.continue_), warning.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertScreen(VerifyContactDetailsActivity.class, started(details));
    }

    /** Step 1, then the mobile number's and the e-mail's one-time PINs as the server sent them; returns step 3. */
    private static SignUpStep3Activity verified(SignUpStep1Activity details, String mobile, String email) throws Exception {
        details.binding.actionButton.performClick();
        Intent next = started(details);
        for (String target : new String[] {mobile, email}) {
            String before = MwPreferenceUtil.getStringWithDefault(details, "otp_reference_number", "");
            VerifyContactDetailsActivity verify = CardSession.open(VerifyContactDetailsActivity.class, next);
            CardSession.waitFor(() -> !before.equals(MwPreferenceUtil.getStringWithDefault(verify, "otp_reference_number", ""))); // sent
            verify.codeInput.setText(CardSession.server.lastOtp(target));
            verify.actionButton.performClick();
            next = started(verify);
        }
        return CardSession.open(SignUpStep3Activity.class, next);
    }

    /** Step 3 filled in on its own screen (where a verified ID left it open) and on its pickers' screens, then Next. */
    private static Intent personalInformation(SignUpStep3Activity info) throws Exception {
        fillIn(info, true);
        field(info, ResourceIds.profile_button).performClick();
        return started(info);
    }

    /** Step 3's fields filled in, the civil status picked or left empty. */
    private static void fillIn(SignUpStep3Activity info, boolean civilStatus) throws Exception {
        if (field(info, ResourceIds.first_name_input).isEnabled()) { // the birthday, where a verified ID left none
            field(info, ResourceIds.first_name_input).performClick();
            ((DatePickerDialog) CardSession.dialog()).updateDate(1995, 4, 20);
            ((DatePickerDialog) CardSession.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            CardSession.settle(); // the gender list opens
        } else {
            field(info, ResourceIds.address_input).performClick();
        }
        pick(0); // Male
        if (civilStatus) {
            field(info, ResourceIds.last_name_input).performClick();
            pick(1); // Married
        }
        if (field(info, ResourceIds.country_input).isShown()) { // the nationality of an applicant who is not Filipino
            field(info, ResourceIds.country_input).performClick();
            QuickUpdatePersonalDetailsTest.pick("Japan");
        }
        field(info, ResourceIds.city_input).setText("  Reyes ");
        field(info, ResourceIds.title_input).performClick(); // place of birth
        Intent birthplace = started(info);
        QuickUpdatePersonalDetailsActivity place = CardSession.open(QuickUpdatePersonalDetailsActivity.class, birthplace);
        CardSession.waitFor(() -> place.findViewById(R.id.editTextCountry).hasOnClickListeners()); // the address data loaded
        if (place.findViewById(R.id.editTextAddressProvince).isShown()) {
            place.findViewById(R.id.editTextAddressProvince).performClick();
        } else {
            place.findViewById(R.id.editTextCountry).performClick();
            QuickUpdatePersonalDetailsTest.pick("Philippines");
        }
        QuickUpdatePersonalDetailsTest.pick("Cebu"); // then the city list opens
        QuickUpdatePersonalDetailsTest.pick("Cebu City");
        place.findViewById(R.id.actionButton).performClick();
        shadowOf(info).receiveResult(birthplace, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        field(info, ResourceIds.description_input).performClick(); // present address
        Intent address = started(info);
        AddressPickerActivity picker = AddressPickerActivityTest.open(address);
        picker.countryInput.setText("Philippines"); // what the pickers' dialogs do on a pick: set the field's text
        picker.provinceInput.setText("Metro Manila");
        picker.cityInput.setText("Makati City");
        picker.barangayInput.setText("Bel-Air");
        picker.streetInput.setText("12 Ayala Ave");
        picker.doneButton.performClick();
        shadowOf(info).receiveResult(address, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((android.widget.CheckBox) info.findViewById(ResourceIds.check_box)).setChecked(true); // permanent = present
        field(info, ResourceIds.phone_input).performClick();
        pick(3); // Student: no company
        assertFalse(field(info, ResourceIds.postal_code_input).isShown()); // so no company name is asked
    }

    @Test
    public void personalInformationStepComputesTheRequestValues() throws Exception {
        SignUpStep3Activity info = verified(details(idStep(), "639171234566", "juan.santos@example.com"), "639171234566", "juan.santos@example.com");
        assertScreen(SignUpStep4Activity.class, personalInformation(info));
        assertEquals("1995-05-20", MwPreferenceUtil.getStringWithDefault(info, "birthday_ws_value", ""));
        assertEquals("M", MwPreferenceUtil.getStringWithDefault(info, "civil_status_ws_value", ""));
        assertEquals("JP", MwPreferenceUtil.getStringWithDefault(info, "nationality_ws_value", ""));
        assertEquals("Reyes", MwPreferenceUtil.getStringWithDefault(info, "mothers_maiden_name_ws_value", ""));
        assertEquals("137602000", MwPreferenceUtil.getStringWithDefault(info, "permanent_address_city_ws_value", ""));
    }

    @Test
    public void personalInformationStepAsksForTheCivilStatus() throws Exception {
        SignUpStep3Activity info = verified(details(idStep(), "639171234574", "juan.mercado@example.com"), "639171234574", "juan.mercado@example.com");
        fillIn(info, false);
        field(info, ResourceIds.profile_button).performClick();
        assertEquals(info.getString(R.string.message_civil_status), CardSession.dialogMessage());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    /** The card conversion that the step before the last one offers, skipped: returns the last step it opens. */
    private static Intent conversionSkipped(Intent intent) throws Exception {
        assertScreen(ConversionRedimoneyCardActivity.class, intent);
        ConversionRedimoneyCardActivity conversion = CardSession.open(ConversionRedimoneyCardActivity.class, intent);
        CardSession.settle();
        conversion.findViewById(ResourceIds.checkButton).performClick(); // skip
        return started(conversion);
    }

    /** Step 4: the capture screen records the video where the app keeps it; then the card conversion. */
    private static Intent videoStep(Intent intent) throws Exception {
        SignUpStep4Activity video = CardSession.open(SignUpStep4Activity.class, intent);
        video.binding.button.performClick();
        CardSession.dialog().findViewById(R.id.confirmButton).performClick();
        Intent capture = started(video);
        AccountVideoCaptureActivity film = AccountVideoCaptureTest.open(capture);
        AccountVideoCaptureTest.record(film);
        shadowOf(video).receiveResult(capture, 5014, shadowOf(film).getResultIntent());
        assertEquals("Juan Santos Dela Cruz", MwPreferenceUtil.getStringWithDefault(video, "recorded_name", ""));
        return conversionSkipped(started(video));
    }

    /** Step 3 of an applicant whose national ID was verified opens the selfie step, which needs a selfie from the camera screen. */
    private static Intent selfieStep(String mobile, String email) throws Exception {
        Intent details = PhilSysTest.nationalIdVerified(signUpStarted(true));
        SignUpStep4NewActivity selfie = CardSession.open(SignUpStep4NewActivity.class, personalInformation(verified(details(details, mobile, email), mobile, email)));
        selfie.findViewById(R.id.actionButton).performClick();
        assertEquals(selfie.getString(R.string.selfieRequiredMessage), CardSession.dialogMessage());
        CardSession.dialog().dismiss();
        selfie.findViewById(R.id.relativeContainer).performClick();
        CardSession.dialog().findViewById(R.id.confirmButton).performClick();
        PhoneCamera.take(selfie, PhoneCamera.scene(Color.LTGRAY));
        assertTrue(selfie.findViewById(R.id.relativeContainer).getHeight() > 0 && selfie.findViewById(R.id.secondImage).getParent() == selfie.findViewById(R.id.relativeContainer)); // the selfie tile shows, the photo in it
        selfie.findViewById(R.id.actionButton).performClick();
        return started(selfie);
    }

    @Test
    public void selfieStepOfAVerifiedNationalIdNeedsASelfie() throws Exception {
        Intent conversion = selfieStep("639171234572", "rosa.lim@example.com");
        assertScreen(ConversionRedimoneyCardActivity.class, conversion);
        assertTrue(MwPreferenceUtil.getStringWithDefault(RuntimeEnvironment.getApplication(), "selfie_filename", "").startsWith("selfie"));
    }

    /** Step 6: how the applicant heard of the bank and the terms, then Submit. */
    private static void submit(SignUpStep6Activity last) {
        last.findViewById(ResourceIds.inputThirdField).performClick();
        pick(0); // social media
        ((android.widget.CheckBox) last.findViewById(ResourceIds.inputSecondCheck)).setChecked(true);
        last.findViewById(ResourceIds.actionButton).performClick();
    }

    /** The last step, reached through every step before it: the signature drawn on its screen, then submitted. */
    private static SignUpStep6Activity lastStep(String mobile, String email) throws Exception {
        SignUpStep3Activity info = verified(details(idStep(), mobile, email), mobile, email);
        SignUpStep6Activity last = CardSession.open(SignUpStep6Activity.class, videoStep(personalInformation(info)));
        assertSame(last.findViewById(ResourceIds.inputFrame), last.findViewById(ResourceIds.inputThirdText).getParent()); // the hint goes with the tile a PhilSys check hides
        last.findViewById(ResourceIds.inputFrame).performClick();
        Intent sign = started(last);
        SignatureActivity pad = CardSession.open(SignatureActivity.class, sign);
        CardSession.settle(); // laid out
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] p : new int[][] {{0, 20, 20}, {2, 60, 80}, {2, 120, 40}, {1, 160, 90}}) {
            pad.binding.signaturePad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t += 20, p[0], p[1], p[2], 0));
        }
        pad.binding.saveButton.performClick();
        CardSession.handBack(last, sign, pad);
        submit(last);
        return last;
    }

    @Test
    public void lastStepFilesTheApplicationAndItsDocuments() throws Exception {
        SignUpStep6Activity last = lastStep("639171234569", "juan.delacruz@example.com");
        Intent success = started(last);
        assertScreen(com.dorvoria.mobilewallet.activities.SuccessActivity.class, success);
        String ref = success.getStringExtra("extra_field_value_key");
        assertTrue(ref.startsWith("RG"));
        assertEquals(0.0, CardSession.server.balance("juan.delacruz@example.com"), 0); // the server holds the new account
        assertEquals(4, CardSession.server.uploads().stream().filter(u -> u.contains(ref)).count()); // ID both sides, signature, video
        assertTrue(CardSession.server.uploads().stream().anyMatch(u -> u.contains(ref) && u.contains("client/upload-video")
                && u.contains("selfvideo.mp4\",\"bytes\":" + AccountVideoCaptureTest.FilmingRecorder.FILM.length) && u.contains("14.5547"))); // the recorded film, with its fix
    }

    /** After the national ID (PhilSys) check: an applicant whose national ID was verified files the application with its number and a selfie only. */
    @Test
    public void aVerifiedNationalIdFilesTheApplicationWithTheSelfieOnly() throws Exception {
        SignUpStep6Activity last = CardSession.open(SignUpStep6Activity.class, conversionSkipped(selfieStep("639171234570", "rosa.tan@example.com")));
        submit(last); // no signature needed
        String ref = started(last).getStringExtra("extra_field_value_key");
        assertTrue(ref.startsWith("RG"));
        List<String> filed = CardSession.server.uploads().stream().filter(u -> u.contains(ref)).collect(Collectors.toList());
        assertEquals(1, filed.size());
        assertTrue(filed.get(0), filed.get(0).contains("selfie"));
    }

    @Test
    public void anEmailThatHasAnAccountIsRefused() throws Exception {
        lastStep("639171234571", "alma.dizon@example.com");
        CardSession.waitForDialog("An account with this e-mail or mobile number already exists.");
    }
}
