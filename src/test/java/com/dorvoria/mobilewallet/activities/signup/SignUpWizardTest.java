package com.dorvoria.mobilewallet.activities.signup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dorvoria.mobilewallet.activities.GenericWebViewActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.MwPreferenceUtil;

/** J18: the sign-up wizard, step by step, each step opened with what the step before it hands on. */
@RunWith(RobolectricTestRunner.class)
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
}
