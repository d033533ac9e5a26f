package com.dorvoria.mobilewallet.activities.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dorvoria.mobilewallet.activities.AccountVideoCaptureActivity;
import com.dorvoria.mobilewallet.activities.AccountVideoCaptureTest;
import com.dorvoria.mobilewallet.activities.GenericWebViewActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.res.ResourceIds;
import app.util.MwPreferenceUtil;

/** J18: the sign-up wizard, step by step, each step opened with what the step before it hands on. */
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

    @Test
    public void loginLinkLeadsThroughConsentToTheIdStep() throws Exception {
        LoginActivity login = CardSession.open(LoginActivity.class, null);
        login.binding.textFourth.performClick();
        PrivacyAndConsentDeclarationActivity consent = CardSession.open(PrivacyAndConsentDeclarationActivity.class, started(login));
        consent.findViewById(com.dorvoria.mobilewallet.R.id.consentCheckBox).performClick();
        assertScreen(GenericWebViewActivity.class, started(consent)); // the privacy notice
        consent.findViewById(com.dorvoria.mobilewallet.R.id.continueButton).performClick();
        BeforeSignUpActivity before = CardSession.open(BeforeSignUpActivity.class, started(consent));
        before.binding.actionButton.performClick();
        ((AlertDialog) CardSession.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // not Filipino
        assertScreen(SignUpStep5Activity.class, started(before));
    }

    /** A picture that the camera screen hands back for a request code. */
    static void photo(Activity a, String name, int requestCode) throws Exception {
        java.io.File f = new java.io.File(a.getFilesDir(), name + ".jpg");
        java.nio.file.Files.write(f.toPath(), new byte[2048]);
        Intent data = new Intent().putExtra("extra_file_path", f.getPath()).putExtra("extra_request_code", requestCode);
        shadowOf(a).receiveResult(started(a), Activity.RESULT_OK, data);
        CardSession.settle();
    }

    @Test
    public void idStepNeedsBothSidesThenOpensTheDetailsStep() throws Exception {
        SignUpStep5Activity ids = CardSession.open(SignUpStep5Activity.class, null);
        ids.binding.textInput.performClick();
        ((AlertDialog) CardSession.dialog()).getListView().performItemClick(null, 1, 1); // Driver's License
        ids.binding.relativeLayout2.performClick();
        photo(ids, "idfront", 1007);
        ids.binding.button.performClick();
        assertEquals(ids.getString(com.dorvoria.mobilewallet.R.string.id_back_empty), CardSession.dialogMessage());
        ids.binding.relativeLayout1.performClick();
        photo(ids, "idback", 1008);
        ids.binding.button.performClick();
        assertScreen(SignUpStep1Activity.class, started(ids));
        assertEquals("DRIVERS_LICENSE", MwPreferenceUtil.getStringWithDefault(ids, "id_type_ws_value", ""));
    }

    @Test
    public void detailsStepChecksThePasswordThenOpensMobileVerification() throws Exception {
        SignUpStep1Activity details = CardSession.open(SignUpStep1Activity.class, null);
        details.firstName.setText("Juan");
        details.middleName.setText("Santos");
        details.lastName.setText("Dela Cruz");
        details.mobileNumber.setText("639171234567");
        details.email.setText("juan.delacruz@example.com");
        details.password.setText("Juan#2024Secure");
        details.confirmPassword.setText("Juan#2024Other");
        details.binding.actionButton.performClick();
        assertEquals(details.getString(com.dorvoria.mobilewallet.R.string.password_not_equal), CardSession.dialogMessage());
        details.confirmPassword.setText("Juan#2024Secure");
        details.binding.actionButton.performClick();
        Intent verify = started(details);
        assertScreen(VerifyContactDetailsActivity.class, verify);
        assertEquals(details.getString(com.dorvoria.mobilewallet.R.string.mobileNumberHeader), verify.getStringExtra("header_key"));
    }

    static android.widget.TextView field(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Picks the item at this position of the list dialog shown last. */
    static void pick(int position) {
        ((AlertDialog) CardSession.dialog()).getListView().performItemClick(null, position, position);
        CardSession.settle();
    }

    @Test
    public void personalInformationStepComputesTheRequestValues() throws Exception {
        MwPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "first_name_ws_value", "Juan");
        SignUpStep3Activity info = CardSession.open(SignUpStep3Activity.class, null);
        field(info, ResourceIds.first_name_input).setText("05/20/1995");
        field(info, ResourceIds.address_input).performClick();
        pick(0); // Male
        field(info, ResourceIds.last_name_input).performClick();
        pick(1); // Married
        field(info, ResourceIds.city_input).setText("  Reyes ");
        field(info, ResourceIds.title_input).performClick(); // place of birth
        Intent birthplace = new Intent().putExtra("birthplace_complete_address_key", "Cebu City, Cebu, Philippines");
        shadowOf(info).receiveResult(started(info), 5005, birthplace);
        field(info, ResourceIds.description_input).performClick(); // present address
        Intent address = started(info);
        shadowOf(info).receiveResult(address, 5006, new Intent()
                .putExtra("address_picker_header_key", address.getStringExtra("address_picker_header_key"))
                .putExtra("country_key", "Philippines").putExtra("country_code_key", "PH")
                .putExtra("city_municipality_key", "Makati").putExtra("city_municipality_code_key", "137602000")
                .putExtra("street_key", "12 Ayala Ave"));
        ((android.widget.CheckBox) info.findViewById(ResourceIds.check_box)).setChecked(true); // permanent = present
        field(info, ResourceIds.phone_input).performClick();
        pick(3); // Student: no company
        field(info, ResourceIds.profile_button).performClick();
        assertScreen(SignUpStep4Activity.class, started(info));
        assertEquals("1995-05-20", MwPreferenceUtil.getStringWithDefault(info, "birthday_ws_value", ""));
        assertEquals("M", MwPreferenceUtil.getStringWithDefault(info, "civil_status_ws_value", ""));
        assertEquals("PH", MwPreferenceUtil.getStringWithDefault(info, "nationality_ws_value", ""));
        assertEquals("Reyes", MwPreferenceUtil.getStringWithDefault(info, "mothers_maiden_name_ws_value", ""));
        assertEquals("137602000", MwPreferenceUtil.getStringWithDefault(info, "permanent_address_city_ws_value", ""));
    }

    /** Step 4: the capture screen records the video where the app keeps it, then the card conversion is offered. */
    static void videoStep() throws Exception {
        MwPreferenceUtil.saveBoolean(RuntimeEnvironment.getApplication(), "must_record_video", true);
        MwPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "unrecorded_name", "Juan Santos Dela Cruz");
        SignUpStep4Activity video = CardSession.open(SignUpStep4Activity.class, null);
        video.binding.button.performClick();
        CardSession.dialog().findViewById(com.dorvoria.mobilewallet.R.id.confirmButton).performClick();
        Intent capture = started(video);
        AccountVideoCaptureActivity film = AccountVideoCaptureTest.open(capture);
        AccountVideoCaptureTest.record(film);
        shadowOf(video).receiveResult(capture, 5014, shadowOf(film).getResultIntent());
        assertScreen(com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionRedimoneyCardActivity.class, started(video));
        assertEquals("Juan Santos Dela Cruz", MwPreferenceUtil.getStringWithDefault(video, "recorded_name", ""));
    }

    @Test
    public void selfieStepOfAVerifiedNationalIdNeedsASelfie() throws Exception {
        SignUpStep3Activity host = CardSession.open(SignUpStep3Activity.class, null);
        SignUpStep4NewActivity.start(host, 0, "", false); // as step 3's Next opens it for a verified national ID
        SignUpStep4NewActivity selfie = CardSession.open(SignUpStep4NewActivity.class, started(host));
        selfie.findViewById(com.dorvoria.mobilewallet.R.id.actionButton).performClick();
        assertEquals(selfie.getString(com.dorvoria.mobilewallet.R.string.selfieRequiredMessage), CardSession.dialogMessage());
        CardSession.dialog().dismiss();
        selfie.findViewById(com.dorvoria.mobilewallet.R.id.relativeContainer).performClick();
        CardSession.dialog().findViewById(com.dorvoria.mobilewallet.R.id.confirmButton).performClick();
        photo(selfie, "selfie", 1041);
        selfie.findViewById(com.dorvoria.mobilewallet.R.id.actionButton).performClick();
        assertScreen(com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionRedimoneyCardActivity.class, started(selfie));
        assertEquals("selfie.jpg", MwPreferenceUtil.getStringWithDefault(selfie, "selfie_filename", ""));
    }

    /** What the steps before the last one stored for a new applicant, with the pictures they took. */
    static void applicant(Activity a, String email) throws Exception {
        String[][] values = {{"first_name_ws_value", "Juan"}, {"middle_name_ws_value", "Santos"}, {"last_name_ws_value", "Dela Cruz"},
                {"unverified_mobile_number_ws_value", "639171234569"}, {"unverified_email_ws_value", email},
                {"password_ws_value", "Juan#2024Secure"}, {"birthday_ws_value", "1995-05-20"}, {"id_type_ws_value", "DRIVERS_LICENSE"},
                {"aub_card_step_5_id_front_filename", "idfront.jpg"}, {"aub_card_step_5_id_back_filename", "idback.jpg"}};
        for (String[] v : values) MwPreferenceUtil.saveString(a, v[0], v[1]);
        for (String f : new String[] {"idfront.jpg", "idback.jpg"}) {
            java.nio.file.Files.write(new java.io.File(a.getFilesDir(), f).toPath(), new byte[4096]);
        }
    }

    /** The last step: signature, how the applicant heard of the bank, terms; then the application and its uploads. */
    private static SignUpStep6Activity lastStep(String email) throws Exception {
        SignUpStep6Activity last = CardSession.open(SignUpStep6Activity.class, null);
        applicant(last, email);
        last.findViewById(ResourceIds.inputFrame).performClick();
        Intent sign = started(last);
        SignatureActivity pad = CardSession.open(SignatureActivity.class, sign);
        CardSession.settle(); // laid out
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] p : new int[][] {{0, 20, 20}, {2, 60, 80}, {2, 120, 40}, {1, 160, 90}}) {
            pad.binding.signaturePad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t += 20, p[0], p[1], p[2], 0));
        }
        pad.binding.secondButton.performClick();
        assertEquals(5007, shadowOf(pad).getResultCode());
        shadowOf(last).receiveResult(sign, 5007, null);
        last.findViewById(ResourceIds.inputThirdField).performClick();
        pick(0); // social media
        ((android.widget.CheckBox) last.findViewById(ResourceIds.inputSecondCheck)).setChecked(true);
        last.findViewById(ResourceIds.actionButton).performClick();
        return last;
    }

    @Test
    public void lastStepFilesTheApplicationAndItsDocuments() throws Exception {
        videoStep();
        SignUpStep6Activity last = lastStep("juan.delacruz@example.com");
        Intent success = started(last);
        assertScreen(com.dorvoria.mobilewallet.activities.SuccessActivity.class, success);
        String ref = success.getStringExtra("extra_field_value_key");
        assertTrue(ref.startsWith("RG"));
        assertEquals(0.0, CardSession.server.balance("juan.delacruz@example.com"), 0); // the server holds the new account
        assertEquals(4, CardSession.server.uploads().stream().filter(u -> u.contains(ref)).count()); // ID both sides, signature, video
        assertTrue(CardSession.server.uploads().stream().anyMatch(u -> u.contains(ref) && u.contains("client/upload-video")
                && u.contains("selfvideo.mp4\",\"bytes\":" + AccountVideoCaptureTest.FilmingRecorder.FILM.length) && u.contains("14.5547"))); // the recorded film, with its fix
    }

    /** J20's end: an applicant whose national ID was verified files the application with its number and a selfie only. */
    @Test
    public void aVerifiedNationalIdFilesTheApplicationWithTheSelfieOnly() throws Exception {
        SignUpStep6Activity last = CardSession.open(SignUpStep6Activity.class, null);
        applicant(last, "rosa.tan@example.com");
        MwPreferenceUtil.saveString(last, "unverified_mobile_number_ws_value", "639171234570");
        MwPreferenceUtil.saveBoolean(last, "aub_card_step_5_philsys_verified", true); // as the national ID entry stores it
        MwPreferenceUtil.saveString(last, "aub_card_step_5_id_pcn", "4321987654321098");
        MwPreferenceUtil.saveString(last, "selfie_filename", "selfie.jpg");
        java.nio.file.Files.write(new java.io.File(last.getFilesDir(), "selfie.jpg").toPath(), new byte[2048]);
        last.findViewById(ResourceIds.inputThirdField).performClick();
        pick(0);
        ((android.widget.CheckBox) last.findViewById(ResourceIds.inputSecondCheck)).setChecked(true);
        last.findViewById(ResourceIds.actionButton).performClick(); // no signature needed
        String ref = started(last).getStringExtra("extra_field_value_key");
        assertTrue(ref.startsWith("RG"));
        java.util.List<String> filed = CardSession.server.uploads().stream().filter(u -> u.contains(ref)).collect(java.util.stream.Collectors.toList());
        assertEquals(1, filed.size());
        assertTrue(filed.get(0), filed.get(0).contains("selfie"));
    }

    @Test
    public void anEmailThatHasAnAccountIsRefused() throws Exception {
        lastStep("alma.dizon@example.com");
        CardSession.waitForDialog("An account with this e-mail or mobile number already exists.");
    }
}
