/*
 * Runs the login screen against the stub bank server and checks each outcome by the activity that
 * login starts or the dialog it shows. logIn builds a fresh screen into the static last, and
 * submit types and taps. waitForStart idles the main looper until something is started, or returns
 * null when a dialog is the outcome. texts flattens a view tree's text so that dialogs can be
 * checked by substring. The fingerprint tests enrol through the settings screen with the sensor
 * shadow before logging in by the biometric button; the tests that change the client's password or
 * the endpoints restore them in finally.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.config.AppConstants;
import app.model.ShippingRecord;
import app.res.ResourceIds;
import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import com.dorvoria.mobilewallet.DeviceKeyStore;
import com.dorvoria.mobilewallet.FingerprintSensor;
import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.TestDevice;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.activities.registerdevice.FeelbioDeviceRegistrationActivity;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import stubs.bankserver.BankServer;

/** Log in (every branch of the reply), by fingerprint, terms, pending or rejected, token renewal, device registration entry (-151), expired password (-113). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

  /**
   * Starts the server once, before every test of the class.
   */
  @BeforeClass
  public static void startBankServer() {
    TestDevice.startBankServer();
    // the address as a fresh app reads it: a class before this one may have loaded AppConstants before the setting (the default, no server there) or left them on its stopped server
    AppConstants.PRIMARY_ENDPOINT = AppConstants.SECONDARY_ENDPOINT = System.getProperty("bank.server.url");
  }

  @Before
  public void grantPhoneState() throws Exception {
    TestDevice.installSignedApp(RuntimeEnvironment.getApplication());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
  }

  private static Intent waitForStart(Activity a) throws InterruptedException {
    // Up to 300 polls with a 20 ms sleep each, about six seconds in all. Each poll runs the
    // pending main-looper tasks so that replies posted from other threads are delivered.
    for (int i = 0; i < 300; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      // getNextStartedActivity consumes the intent, so a later call does not see it again.
      Intent next = shadowOf(a).getNextStartedActivity();
      if (next != null) return next;
      Thread.sleep(20);
    }
    // null means no activity was started, which the refusal tests assert.
    return null;
  }

  @After
  public void close() {
    // Closes screens opened through CardSession after each test.
    CardSession.closeAll();
  }

  private static Intent logIn(String user, String password) throws InterruptedException {
    // Kept in last so that submit and the later checks on dialogs and started activities use this
    // screen.
    last = Robolectric.buildActivity(LoginActivity.class).setup().get();
    return submit(user, password);
  }

  /** Types the credentials into the login screen opened last and taps "Log in". */
  private static Intent submit(String user, String password) throws InterruptedException {
    last.binding.usernameInput.setText(user);
    last.binding.passwordInput.setText(password);
    last.binding.loginButton.performClick();
    return waitForStart(last);
  }

  /**
   * Reassigned by every logIn and fingerprintLogin; the tests read it only after one of those.
   */
  private static LoginActivity last;

  private static String texts(View v) {
    // A TextView, which includes buttons and inputs, gives its text plus a newline. Groups
    // concatenate their children in order, and any other view gives "". A dialog with a title and
    // a message yields "title\nmessage\n".
    if (v instanceof TextView) return ((TextView) v).getText() + "\n";
    StringBuilder sb = new StringBuilder();
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
    }
    return sb.toString();
  }

  private static String dialogText() {
    Dialog d = ShadowDialog.getLatestDialog();
    // Empty when no dialog was shown, so a contains check then fails instead of throwing.
    return d == null ? "" : texts(d.getWindow().getDecorView());
  }

  /** Success: the password login reaches home, which shows the account's balance. */
  @Test
  public void passwordLoginOpensHomeWithTheAccount() throws Exception {
    Intent home = logIn("alma.dizon", "Alma#2024pass");
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    // The typed password is handed on to home in the "password_key" extra.
    assertEquals("Alma#2024pass", home.getStringExtra("password_key"));

    MainActivity main = CardSession.open(MainActivity.class, home); // closed after the test: its dashboard observes the app's survey singleton
    String balance = String.format("%,.2f", BankServer.running(new java.net.URL(AppConstants.PRIMARY_ENDPOINT).getPort()).balance("alma.dizon")); // earlier classes move her money
    // Polls up to 200 times, 20 ms apart, for the balance formatted with grouping and two decimals
    // (1234.5 gives "1,234.50").
    for (int i = 0; i < 200 && !texts(main.getWindow().getDecorView()).contains(balance); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue(texts(main.getWindow().getDecorView()).contains(balance));
  }

  @Test
  public void wrongPasswordShowsTheServerMessage() throws Exception {
    assertNull(logIn("alma.dizon", "not-her-password"));
    // The server's refusal text appears in a dialog, and no screen was started.
    assertTrue(dialogText().contains("Invalid username or password."));
  }

  @Test
  public void emptyFieldsAreRefusedBeforeAnyCall() throws Exception {
    // Both required-field messages show together, and no screen was started.
    assertNull(logIn("", ""));
    String text = dialogText();
    assertTrue(text.contains("Email or mobile no. is required."));
    assertTrue(text.contains("Password is required."));
  }

  @Test
  public void unregisteredDeviceOffersDeviceRegistration() throws Exception {
    // This client's device is not registered, so login offers registration in a dialog instead of
    // starting a screen.
    assertNull(logIn("carla.mendoza", "Carla#2024pass"));
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialogText().contains("Register this device"));
    // The positive button starts device registration; the started intent must carry the username
    // and the e-mail.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(last).getNextStartedActivity();
    assertEquals(FeelbioDeviceRegistrationActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("carla.mendoza", next.getStringExtra("username_key"));
    assertEquals("carla.mendoza@example.com", next.getStringExtra("email_key"));
  }

  /** On her own phone (the device id the app keeps there) carla logs in. */
  @Test
  public void registeredDeviceLogsIn() throws Exception {
    // The device id is saved before the screen is built, so the login sends the registered id.
    MwPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "device_id", "DEVICE-OF-CARLA-ONLY");
    assertEquals(MainActivity.class.getName(), logIn("carla.mendoza", "Carla#2024pass").getComponent().getClassName());
  }

  /** An expired password: login asks for the change, the change screen sets a new one, and the old one is then refused. */
  @Test
  public void anExpiredPasswordIsChangedFirst() throws Exception {
    // An expired password starts nothing; a dialog asks for the change.
    assertNull(logIn("hector.lim", "Hector#2024pass"));
    assertTrue(dialogText().contains("Your password has expired. Please change it now."));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Its positive button starts the change screen from the same login screen.
    ChangePasswordActivity change = CardSession.open(ChangePasswordActivity.class, waitForStart(last));
    change.currentPasswordInput.setText("Hector#2024pass");
    change.newPasswordInput.setText("Hector#2025new");
    change.confirmPasswordInput.setText("Hector#2025new");
    change.submitButton.performClick();
    CardSession.waitForDialog("Your password has been changed.");
    // A fresh login screen refuses the old password; submit then reuses that same screen with the
    // new one, and it reaches home.
    assertNull(logIn("hector.lim", "Hector#2024pass"));
    assertTrue(dialogText().contains("Invalid username or password."));
    assertEquals(MainActivity.class.getName(), submit("hector.lim", "Hector#2025new").getComponent().getClassName());
  }

  @Test
  public void termsNotYetAcceptedOpenTheTermsPages() throws Exception {
    Intent next = logIn("dante.reyes", "Dante#2024pass");
    assertEquals(FragmentPlacementActivity.class.getName(), next.getComponent().getClassName());
    // Both flag extras are "Y".
    assertEquals("Y", next.getStringExtra("tc_flag_key"));
    assertEquals("Y", next.getStringExtra("dp_flag_key"));
  }

  /** A registration awaiting approval, and a rejected one with the bank's remarks. */
  @Test
  public void pendingOrRejectedRegistrationShowsItsState() throws Exception {
    // Each row holds a username, its password, the reference expected on the status screen and the
    // expected state text.
    String[][] cases = {{"elena.santos", "Elena#2024pass", "CL100900000005", "FOR APPROVAL"},
        {"fely.garcia", "Fely#2024pass", "CL100900000006", "The name on the ID does not match the name you entered."}};
    for (String[] c : cases) {
      Intent next = logIn(c[0], c[1]);
      assertEquals(RejectedForApprovalActivity.class.getName(), next.getComponent().getClassName());
      RejectedForApprovalActivity status = Robolectric.buildActivity(RejectedForApprovalActivity.class, next).setup().get();
      String text = texts(status.getWindow().getDecorView());
      assertTrue(text.contains(c[2]));
      // The message form prints the whole screen text when the check fails.
      assertTrue(text, text.contains(c[3]));
      assertNotNull(status.binding.actionButton);
    }
  }

  /** Documents due: Continue opens the upload of the ID, the video (its script from the client's data) and the signature. */
  @Test
  public void documentsDueAreAskedForAgain() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.permissionsNoStorageAlt);
    assertNull(logIn("gino.torres", "Gino#2024pass"));
    assertTrue(dialogText().contains("Please upload your ID, video and signature again."));
    // DialogUtils.dialog holds the dialog the app showed; its positive button is Continue.
    DialogUtils.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Intent upload = waitForStart(last);
    assertEquals(DocumentUploadActivity.class.getName(), upload.getComponent().getClassName());
    ArrayList<ShippingRecord> steps = upload.getParcelableArrayListExtra("document_uploads_list_key");
    // The three steps come in order: ID, video, signature.
    assertEquals("id_step video_recording_step signature_step",
        steps.get(0).getReference() + " " + steps.get(1).getReference() + " " + steps.get(2).getReference());
    // The video step's postcode field carries the quoted script built from the client's data.
    assertEquals("\"I am Gino Bautista Torres, born on March 21, 1996 and residing in Harbor City.\"", steps.get(1).getPostcode());
  }

  /** Turns biometric login on in the Profile tab's settings as the client does (fingerprint over the password). */
  private static void enrolFingerprint() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // Installs the device key store and makes the biometric manager report a strong authenticator
    // before the settings screen opens.
    DeviceKeyStore.install();
    ShadowBiometricManager fingerprint = Shadow.extract(app.getSystemService(BiometricManager.class));
    fingerprint.setCanAuthenticate(true);
    fingerprint.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
    BiometricsSettingsActivity a = AccountSettingsTest.fromProfile(BiometricsSettingsActivity.class, R.id.biometricsLayout);
    MwPreferenceUtil.saveString(app, "account_username", "alma.dizon@example.com"); // as login keeps it
    // Switching on asks for the password first, then for the finger, and ends with the
    // confirmation dialog.
    a.findViewById(R.id.fingerprint_login_switch).performClick();
    ((EditText) CardSession.dialog().findViewById(ResourceIds.promptInput)).setText("Alma#2024pass");
    CardSession.dialog().findViewById(ResourceIds.promptSubmitButton).performClick();
    CardSession.waitFor(FingerprintSensor::isShowing);
    FingerprintSensor.touch();
    CardSession.waitForDialog("Biometric login is now enabled.");
    // Closes the settings screens so the login that follows starts from a fresh screen.
    CardSession.closeAll();
  }

  /** Opens the login screen and logs in with the fingerprint button and a known finger. */
  private static Intent fingerprintLogin() throws Exception {
    TestDevice.installSignedApp(RuntimeEnvironment.getApplication());
    last = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // The biometric button raises the fingerprint prompt; touch supplies a known finger.
    last.binding.biometricButton.performClick();
    CardSession.waitFor(FingerprintSensor::isShowing);
    FingerprintSensor.touch();
    return waitForStart(last);
  }

  /** The fingerprint unlocks the password stored at enrolment, and the login reaches home. */
  @Test
  @Config(shadows = FingerprintSensor.class)
  public void fingerprintLogsInWithTheEnrolledPassword() throws Exception {
    enrolFingerprint();
    Intent home = fingerprintLogin();
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    assertEquals("Alma#2024pass", home.getStringExtra("password_key"));
    // A successful biometric login also leaves a bearer token stored.
    assertFalse(MwPreferenceUtil.getStringWithDefault(last, "pref_bearer_token", "").isEmpty());
  }

  /** After the password changed elsewhere the fingerprint's password is refused and biometric login is turned off. */
  @Test
  @Config(shadows = FingerprintSensor.class)
  public void aChangedPasswordTurnsBiometricLoginOff() throws Exception {
    enrolFingerprint();
    // The password is changed on the server through a separate session, as from another device.
    // The finally block changes it back, so later tests that log in with the original password
    // still work.
    String token = CardSession.login("alma.dizon", "Alma#2024pass", "dev-j05");
    CardSession.post("change-password", "{\"oldPassword\":\"Alma#2024pass\",\"newPassword\":\"Alma#2025new\"}", token);
    try {
      assertNull(fingerprintLogin());
      assertTrue(dialogText().contains("Biometrics authentication has been disabled."));
      // The stored password is cleared along with turning biometric login off.
      assertEquals("", MwPreferenceUtil.getStringWithDefault(last, "preferences_password_key", ""));
    } finally {
      token = CardSession.login("alma.dizon", "Alma#2025new", "dev-j05");
      CardSession.post("change-password", "{\"oldPassword\":\"Alma#2025new\",\"newPassword\":\"Alma#2024pass\"}", token);
    }
  }

  /** A device token that lapsed on the server (unused too long) is answered 401; the app gets a new one and logs in. */
  @Test
  public void aLapsedTokenIsRenewedAndTheLoginGoesOn() throws Exception {
    Path seed = Files.createTempFile("seed", ".json");
    // A temporary copy of the seed gets "sessionIdleSeconds": 1, inserted by plain text
    // replacement before the "appVersion" key. The server starts on port 0, which picks a free
    // port.
    Files.writeString(seed, Files.readString(Paths.get("stubs/bankserver/seed.json")).replace("\"appVersion\"", "\"sessionIdleSeconds\": 1, \"appVersion\""));
    BankServer server = BankServer.start(0, seed);
    String primary = AppConstants.PRIMARY_ENDPOINT, secondary = AppConstants.SECONDARY_ENDPOINT;
    // Both endpoints point at this server; the finally block restores them and stops the server.
    AppConstants.PRIMARY_ENDPOINT = AppConstants.SECONDARY_ENDPOINT = server.baseUrl();
    try {
      // Even the refused login leaves a device token stored, and that token is the one left to
      // lapse.
      assertNull(logIn("alma.dizon", "not-her-password"));
      DialogUtils.dialog.dismiss();
      String lapsed = MwPreferenceUtil.getStringWithDefault(last, "pref_authentication_token", "");
      assertFalse(lapsed.isEmpty());
      // 1.5 seconds is longer than the 1-second idle limit, so the stored token has lapsed before
      // the next submit.
      Thread.sleep(1500);
      Intent home = submit("alma.dizon", "Alma#2024pass");
      assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
      String renewed = MwPreferenceUtil.getStringWithDefault(last, "pref_authentication_token", "");
      assertFalse(renewed.isEmpty());
      // The renewed token must differ from the lapsed one.
      assertNotEquals(lapsed, renewed);
    } finally {
      AppConstants.PRIMARY_ENDPOINT = primary;
      AppConstants.SECONDARY_ENDPOINT = secondary;
      server.stop();
    }
  }
}
