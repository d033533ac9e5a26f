/*
 * Drives the account-access screens end to end against a stub bank server of its own. Each test
 * opens a screen through CardSession, fills and clicks its views, and follows the intent it starts
 * with started(). It then checks both the screen and the server, using the codes the server
 * issued, the uploads it received and direct API posts. The server and the saved endpoint are
 * static and shared by every test in the class. Before each test the signed app is installed
 * again; after each one CardSession closes what was opened.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.config.AppConstants;
import app.util.MwPreferenceUtil;
import com.dorvoria.mobilewallet.activities.registerdevice.FeelbioDeviceRegistrationActivity;
import com.dorvoria.mobilewallet.fragments.SelfieFragment;
import com.dorvoria.mobilewallet.fragments.SendOtpFragment;
import res.ViewIds;
import android.graphics.Color;
import com.dorvoria.mobilewallet.PhoneCamera;
import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.TestDevice;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.activities.forgotpassword.ForgotPasswordActivity;
import com.dorvoria.mobilewallet.activities.forgotpassword.RecoverAccountActivity;
import com.dorvoria.mobilewallet.activities.forgotpassword.RecoverAccountRecordVideoActivity;
import com.dorvoria.mobilewallet.activities.forgotpassword.ResetPasswordActivity;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.bankserver.BankServer;

/** Register this phone with a selfie and the texted code; the older e-mailed-code screen; forgot password and reset it; recover the account with a selfie video. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AccountVideoCaptureTest.FixedLocation.class, AccountVideoCaptureTest.FilmingRecorder.class})
public class AccountAccessTest {
  // Shared by all tests here, so a password or device changed by one test is still changed in the
  // tests that run after it.
  private static BankServer server;

  // The endpoint as it was before this class started its server; down() puts it back for the
  // classes that run next.
  private static String endpoint;

  @BeforeClass
  public static void up() {
    endpoint = AppConstants.PRIMARY_ENDPOINT;
    server = BankSession.start(); // its own server: the passwords and devices changed here stay here
    // Makes primaryEndpoint match PRIMARY_ENDPOINT as it stands once this class's server has
    // started.
    AppConstants.primaryEndpoint = AppConstants.PRIMARY_ENDPOINT;
  }

  @AfterClass
  public static void down() {
    server.stop();
    // Restores both endpoint fields to the value saved in up().
    AppConstants.PRIMARY_ENDPOINT = AppConstants.primaryEndpoint = endpoint;
  }

  @Before
  public void device() throws Exception {
    TestDevice.installSignedApp(RuntimeEnvironment.getApplication());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
  }

  @After
  public void close() {
    CardSession.closeAll();
  }

  private static Intent started(Activity a) throws InterruptedException {
    // The screen may start the next one only after a server reply, so this waits first. Peeking
    // does not consume the intent; getNextStartedActivity then takes it, so a later call sees the
    // following one.
    CardSession.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
    return shadowOf(a).getNextStartedActivity();
  }

  /** The login screen's "Forgot password" link, then the e-mail and birth date form sent. */
  private static ForgotPasswordActivity forgot(String email, String birthDate) throws Exception {
    LoginActivity login = CardSession.open(LoginActivity.class, null);
    login.binding.forgotPasswordText.performClick();
    // The link must start the forgot-password form; the check comes before that form is opened.
    Intent next = started(login);
    assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
    ForgotPasswordActivity form = CardSession.open(ForgotPasswordActivity.class, next);
    form.binding.emailInput.setText(email);
    form.binding.birthDateInput.setText(birthDate);
    // Sends the form and returns without waiting; callers wait for the dialog or started screen
    // that the reply brings.
    form.binding.button.performClick();
    return form;
  }

  private static void reset(ResetPasswordActivity reset, String otp, String password) throws Exception {
    reset.binding.otpInput.setText(otp);
    reset.binding.newPasswordInput.setText(password);
    // Both password fields get the same value, so the code alone decides whether the reset passes.
    reset.binding.confirmPasswordInput.setText(password);
    reset.binding.resetButton.performClick();
  }

  private static View view(Fragment f, String id) {
    // Resolves the view id by its name in the app's package at run time, so fragment views are
    // found by their layout names.
    return f.requireView().findViewById(f.getResources().getIdentifier(id, "id", f.requireContext().getPackageName()));
  }

  private static Fragment page(FeelbioDeviceRegistrationActivity a) {
    // The page shown is the primary navigation fragment in the child manager of the navigation
    // host.
    return a.getSupportFragmentManager().findFragmentById(ViewIds.navHostFragment).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** Whether a ends on the screen before b starts. */
  private static boolean above(View a, View b) {
    int[] at = new int[2], bt = new int[2];
    a.getLocationOnScreen(at);
    b.getLocationOnScreen(bt);
    // Touching counts as above: with a at y 0 and height 56, and b at y 56, the check is 0 + 56 <=
    // 56, which is true.
    return at[1] + a.getHeight() <= bt[1];
  }

  /** Waits for a question and answers yes. */
  private static void confirm() throws InterruptedException {
    // Waits until the tracked dialog is an AlertDialog and is showing, then taps its positive
    // button.
    CardSession.waitFor(() -> CardSession.dialog() instanceof AlertDialog && CardSession.dialog().isShowing());
    ((AlertDialog) CardSession.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
  }

  private static boolean spinning() {
    // True while any shown ProgressDialog is still up; the tests use it to check that no loading
    // indicator is left behind.
    return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof android.app.ProgressDialog);
  }

  @Test
  public void newPhoneIsRegisteredWithASelfieAndTheTextedCode() throws Exception {
    LoginActivity login = CardSession.open(LoginActivity.class, null);
    login.binding.usernameInput.setText("carla.mendoza");
    login.binding.passwordInput.setText("Carla#2024pass");
    login.binding.loginButton.performClick();
    // Logging in from this phone raises a question; answering yes leads to the registration
    // screen.
    confirm();
    FeelbioDeviceRegistrationActivity reg = CardSession.open(FeelbioDeviceRegistrationActivity.class, started(login));
    // Waits until the selfie page is current and its view exists, so its buttons can be found.
    CardSession.waitFor(() -> page(reg) instanceof SelfieFragment && page(reg).getView() != null);
    view(page(reg), "takeSelfieButton").performClick();
    // Dismisses the reminders dialog that comes before the camera.
    CardSession.dialog().findViewById(R.id.confirmButton).performClick(); // the selfie reminders
    PhoneCamera.take(reg, PhoneCamera.scene(Color.LTGRAY));
    // the server asks this new phone for a one-time PIN: the selfie page says so and moves on
    confirm();
    // Both conditions must hold: the page has moved on, and the server has issued a code for the
    // client's number.
    CardSession.waitFor(() -> page(reg) instanceof SendOtpFragment && server.lastOtp("639170000003") != null);
    assertTrue(above(reg.findViewById(R.id.toolbar), reg.findViewById(R.id.fragment_container))); // the step's title, then its page
    assertTrue(above(view(page(reg), "searchField"), view(page(reg), "searchSubmitButton"))); // the code, then Submit
    // The wrong code is picked so it can never equal the real one: if the code is 000000 it
    // becomes 111111, otherwise 000000.
    String otp = server.lastOtp("639170000003");
    ((TextView) view(page(reg), "searchField")).setText(otp.equals("000000") ? "111111" : "000000"); // a wrong code first
    view(page(reg), "searchSubmitButton").performClick();
    // The refusal arrives as a dialog message after the server replies.
    CardSession.waitFor(() -> !CardSession.dialogMessage().isEmpty());
    assertFalse(spinning()); // the error shows alone, the page stays usable
    // The positive button dismisses the error, so the code can be entered again.
    CardSession.tapDialog(android.R.id.button1);
    ((TextView) view(page(reg), "searchField")).setText(otp);
    view(page(reg), "searchSubmitButton").performClick();
    assertEquals(RegisterDeviceSuccessActivity.class.getName(), started(reg).getComponent().getClassName());
    CardSession.settle();
    assertFalse(spinning());
    // The selfie reached the server among its recorded uploads.
    assertTrue(server.uploads().toString().contains("register-device-selfie"));
  }

  @Test
  public void olderRegistrationScreenTakesTheSentCodeAndRefusesAShortOne() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterDeviceActivity.class)
        .putExtra("username_key", "dante.reyes").putExtra("email_key", "dante.reyes@example.com").putExtra("password_key", "Dante#2024pass");
    // nothing in the app starts it; the device holds a token as after the login screen
    String token = CardSession.post("service/generate-auth-token", "{\"deviceId\":\"dev-j14\"}", null).get("authToken").getAsString();
    // Stores the token under the preference key that the screen reads.
    MwPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "pref_authentication_token", token);
    RegisterDeviceActivity reg = CardSession.open(RegisterDeviceActivity.class, intent);
    // Opening the screen makes the server send a code; the wait also lets any loading dialog close
    // before typing.
    CardSession.waitFor(() -> server.lastOtp("639170000004") != null && !CardSession.dialog().isShowing());
    // Three digits are refused on the phone with the invalid-code message, and nothing is started.
    reg.binding.editText.setText("123");
    reg.binding.button.performClick();
    CardSession.waitForDialog(reg.getString(app.res.AppResourceIds.error_invalidotp));
    CardSession.tapDialog(android.R.id.button1);
    reg.binding.editText.setText(server.lastOtp("639170000004"));
    reg.binding.button.performClick();
    assertEquals(RegisterDeviceSuccessActivity.class.getName(), started(reg).getComponent().getClassName());
    // the server now holds this phone as his: another phone is refused (-151), this one logs in
    String login = "{\"username\":\"dante.reyes\",\"password\":\"Dante#2024pass\",\"deviceid\":\"%s\"}";
    assertEquals(-151, CardSession.post("login", String.format(login, "another-phone"), token).get("code").getAsInt());
    // Login with this phone's device id, as DeviceUtils gives it, succeeds with code 0.
    assertEquals(0, CardSession.post("login", String.format(login, app.util.DeviceUtils.getDeviceId(reg)), token).get("code").getAsInt());
  }

  @Test
  public void forgottenPasswordIsResetWithTheTextedCodeOnly() throws Exception {
    ForgotPasswordActivity form = forgot("benito.cruz@example.com", "11/30/1985");
    Intent next = started(form);
    assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
    // The reset screen receives the mobile number on file for the matched account.
    assertEquals("639170000002", next.getStringExtra("mobile_number"));
    ResetPasswordActivity reset = CardSession.open(ResetPasswordActivity.class, next);
    String otp = server.lastOtp("639170000002");
    // Same choice as before: a six-digit code that cannot match the one issued.
    String wrong = otp.equals("000000") ? "111111" : "000000";

    reset(reset, wrong, "Benito#2025newpass");
    CardSession.waitForDialog("The OTP you entered is invalid or has expired.");
    CardSession.tapDialog(android.R.id.button1);
    reset(reset, otp, "Benito#2025newpass");
    CardSession.waitFor(() -> !CardSession.dialogMessage().isEmpty());
    // After a valid code and matching passwords, the success dialog shows the app's own
    // reset-success text.
    assertEquals(reset.getString(app.res.StringIds.resetPasswordSuccessMessage), CardSession.dialogMessage());
    CardSession.tapDialog(android.R.id.button1);
    assertEquals(LoginActivity.class.getName(), started(reset).getComponent().getClassName());

    String device = CardSession.post("service/generate-auth-token", "{\"deviceId\":\"dev-j15\"}", null).get("authToken").getAsString();
    // A fresh device token and the new password give code 0, so the reset reached the server.
    JsonObject login = CardSession.post("login", "{\"username\":\"benito.cruz\",\"password\":\"Benito#2025newpass\"}", device);
    assertEquals(0, login.get("code").getAsInt());
  }

  @Test
  public void aBirthDateThatDoesNotMatchIsRefused() throws Exception {
    ForgotPasswordActivity form = forgot("benito.cruz@example.com", "01/01/1990");
    CardSession.waitForDialog("No account matches the details you entered.");
    // A mismatched birth date only shows the dialog; no next screen is started.
    assertNull(shadowOf(form).getNextStartedActivity());
  }

  /** From the -151 answer to the reset (a phone not registered to the client) to the recovery form's video screen. */
  private static RecoverAccountActivity recoveryForm(String first, String last) throws Exception {
    // This client's phone is not registered to the client, so the reset answer leads to the
    // recovery question.
    ForgotPasswordActivity form = forgot("carla.mendoza@example.com", "06/05/1998");
    confirm(); // "Recover your account with a selfie video?"
    Intent next = started(form);
    assertEquals(RecoverAccountActivity.class.getName(), next.getComponent().getClassName());
    RecoverAccountActivity names = CardSession.open(RecoverAccountActivity.class, next);
    names.binding.firstInput.setText(first);
    names.binding.thirdInput.setText("Santos");
    // The fields fill first, middle, then last name; the spoken script in recoveryVideo shows this
    // order.
    names.binding.secondInput.setText(last);
    names.binding.actionButton.performClick();
    return names;
  }

  /** The record button, its tips, the video recorded on the capture screen it starts; that screen's answer goes back. */
  private static RecoverAccountRecordVideoActivity recoveryVideo(String first, String last) throws Exception {
    RecoverAccountActivity names = recoveryForm(first, last);
    RecoverAccountRecordVideoActivity record = CardSession.open(RecoverAccountRecordVideoActivity.class, started(names));
    // The permissions are granted before recording, so the camera step is not stopped to ask for
    // them.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.permissionsNoStorage);
    record.binding.button.performClick(); // record: the tips, then the camera
    CardSession.dialog().findViewById(R.id.confirmButton).performClick();
    Intent capture = started(record);
    // The script to read aloud is built from all three names and the birth date in words.
    assertTrue(capture.getStringExtra("script_key").contains("I am " + first + " Santos " + last + ", born on June 5, 1998."));
    AccountVideoCaptureActivity film = AccountVideoCaptureTest.open(capture);
    AccountVideoCaptureTest.record(film);
    // Returns the capture screen's result to the record screen, as if it had finished.
    CardSession.handBack(record, capture, film);
    return record;
  }

  @Test
  public void theRecoveryFormWantsEveryName() throws Exception {
    // A last name of only a space counts as missing, so the form refuses it and starts nothing.
    RecoverAccountActivity names = recoveryForm("Carla", " ");
    CardSession.waitForDialog("Please enter your last name.");
    assertNull(shadowOf(names).getNextStartedActivity());
  }

  /** Forgot password on a phone that is not the client's (-151), the names, the selfie video, the reference. */
  @Test
  public void aPhoneNotRegisteredToTheClientRecoversTheAccountWithASelfieVideo() throws Exception {
    RecoverAccountRecordVideoActivity record = recoveryVideo("Carla", "Mendoza");
    record.binding.button.performClick(); // submit: the request, then the video with its reference
    Intent done = started(record);
    assertEquals(SuccessActivity.class.getName(), done.getComponent().getClassName());
    String refNo = done.getStringExtra("extra_field_value_key");
    // The reference returned by the server starts with RE.
    assertTrue(refNo.startsWith("RE"));
    SuccessActivity success = CardSession.open(SuccessActivity.class, done);
    assertEquals("We received your request and will review it.", success.successMessageView.getText().toString());
    assertEquals("Reference No.", success.extraFieldNameView.getText().toString());
    assertEquals(refNo, success.extraFieldValueView.getText().toString());
    // The upload record holds the reference, the fixed location's latitude and a byte count equal
    // to the filmed clip's length.
    assertTrue(server.uploads().stream().anyMatch(u -> u.contains("client/upload-video") && u.contains(refNo) && u.contains("14.5547")
        && u.contains("selfvideo.mp4\",\"bytes\":" + AccountVideoCaptureTest.FilmingRecorder.FILM.length))); // the recorded film, with its fix
  }

  @Test
  public void aRecoveryWithAnotherNameIsRefused() throws Exception {
    // The names are checked only on submit, after the video is recorded; a first name that differs
    // from the account is refused there.
    RecoverAccountRecordVideoActivity record = recoveryVideo("Carlos", "Mendoza");
    record.binding.button.performClick();
    CardSession.waitForDialog("No account matches the details you entered.");
    assertNull(shadowOf(record).getNextStartedActivity());
  }
}
