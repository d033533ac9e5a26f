package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.dorvoria.mobilewallet.TestDevice;
import com.dorvoria.mobilewallet.activities.registerdevice.FeelbioDeviceRegistrationActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J04 log in, J06 terms after login, J07 pending registration, J13 its entry (-151), J08 home. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

  @BeforeClass
  public static void startBankServer() {
    TestDevice.startBankServer();
  }

  @Before
  public void grantPhoneState() throws Exception {
    TestDevice.installSignedApp(RuntimeEnvironment.getApplication());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
  }

  private static Intent waitForStart(Activity a) throws InterruptedException {
    for (int i = 0; i < 300; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Intent next = shadowOf(a).getNextStartedActivity();
      if (next != null) return next;
      Thread.sleep(20);
    }
    return null;
  }

  private static Intent logIn(String user, String password) throws InterruptedException {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    login.binding.inputEditTextSecond.setText(user);
    login.binding.inputEditText.setText(password);
    login.binding.secondaryButton.performClick();
    last = login;
    return waitForStart(login);
  }

  private static LoginActivity last;

  private static String texts(View v) {
    if (v instanceof TextView) return ((TextView) v).getText() + "\n";
    StringBuilder sb = new StringBuilder();
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
    }
    return sb.toString();
  }

  private static String dialogText() {
    Dialog d = ShadowDialog.getLatestDialog();
    return d == null ? "" : texts(d.getWindow().getDecorView());
  }

  @Test
  public void passwordLoginOpensHomeWithTheAccount() throws Exception {
    Intent home = logIn("alma.dizon", "Alma#2024pass");
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    assertEquals("Alma#2024pass", home.getStringExtra("password_key"));

    MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
    for (int i = 0; i < 200 && !texts(main.getWindow().getDecorView()).contains("25,000"); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue(texts(main.getWindow().getDecorView()).contains("25,000.00"));
  }

  @Test
  public void wrongPasswordShowsTheServerMessage() throws Exception {
    assertNull(logIn("alma.dizon", "not-her-password"));
    assertTrue(dialogText().contains("Invalid username or password."));
  }

  @Test
  public void emptyFieldsAreRefusedBeforeAnyCall() throws Exception {
    assertNull(logIn("", ""));
    String text = dialogText();
    assertTrue(text.contains("Email or mobile no. is required."));
    assertTrue(text.contains("Password is required."));
  }

  @Test
  public void unregisteredDeviceOffersDeviceRegistration() throws Exception {
    assertNull(logIn("carla.mendoza", "Carla#2024pass"));
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialogText().contains("Register this device"));
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(last).getNextStartedActivity();
    assertEquals(FeelbioDeviceRegistrationActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("carla.mendoza", next.getStringExtra("username_key"));
    assertEquals("carla.mendoza@example.com", next.getStringExtra("email_key"));
  }

  @Test
  public void termsNotYetAcceptedOpenTheTermsPages() throws Exception {
    Intent next = logIn("dante.reyes", "Dante#2024pass");
    assertEquals(FragmentPlacementActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("Y", next.getStringExtra("tc_flag_key"));
    assertEquals("Y", next.getStringExtra("dp_flag_key"));
  }

  @Test
  public void pendingRegistrationShowsItsReference() throws Exception {
    Intent next = logIn("elena.santos", "Elena#2024pass");
    assertEquals(RejectedForApprovalActivity.class.getName(), next.getComponent().getClassName());
    RejectedForApprovalActivity status = Robolectric.buildActivity(RejectedForApprovalActivity.class, next).setup().get();
    String text = texts(status.getWindow().getDecorView());
    assertTrue(text.contains("CL100900000005"));
    assertTrue(text.contains("FOR APPROVAL"));
    assertNotNull(status.binding.actionButton);
  }
}
