/*
 * Robolectric tests that build a SecureActivity subclass inside a SecureApplication subclass on a
 * faked device and check which screen, if any, the app starts next. Each test sets up the device
 * first: a signed install before every test, then either nothing, the developer-settings flag, or
 * an extra package carrying Xposed metadata. nextScreen polls the shadow of the activity while
 * idling the main looper, because the check loop runs off the main thread. The rooted test removes
 * its package and refreshes the application's list, so later tests see a plain phone again.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import com.dorvoria.mobilewallet.TestDevice;
import com.dorvoria.mobilewallet.application.SecureApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * SecureApplication's check loop and SecureActivity.onResume send a rooted or developer-mode
 * device to SecurityRiskActivity; a plain phone goes on. (The app's own application class and
 * screens take the same path; StartTest runs it from the launcher.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecureActivityTest.App.class)
public class SecureActivityTest {
  public static class App extends SecureApplication {}

  /**
   * Empty subclass built by the tests, so only SecureActivity's own lifecycle code runs.
   */
  public static class Screen extends SecureActivity {}

  @Before
  public void installSignedApp() throws Exception {
    // Runs before every test, so each one starts from a signed install; the rooted test adds its
    // module on top of it.
    TestDevice.installSignedApp(RuntimeEnvironment.getApplication());
  }

  /** The screen that the app starts next, waiting for the check loop's thread. */
  private static Intent nextScreen(Activity activity) throws InterruptedException {
    Intent next = null;
    // At most 60 tries 50 ms apart, about 3 seconds in all, before null is returned; that null is
    // what plainPhoneIsNotBlocked asserts.
    for (int i = 0; i < 60 && next == null; i++) {
      Thread.sleep(50);
      // Idling runs whatever the check thread posted to the main looper, so the start is recorded
      // before it is read.
      shadowOf(Looper.getMainLooper()).idle();
      // getNextStartedActivity removes the intent it returns, so a later call sees only a later
      // start; the rooted test relies on this to detect a repeat.
      next = shadowOf(activity).getNextStartedActivity();
    }
    return next;
  }

  private static SecurityRiskActivity open(Intent intent) {
    // Fails the test unless the intent names SecurityRiskActivity, before that screen is built
    // from it.
    assertEquals(SecurityRiskActivity.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(SecurityRiskActivity.class, intent).setup().get();
  }

  @Test
  public void plainPhoneIsNotBlocked() throws Exception {
    Activity screen = Robolectric.buildActivity(Screen.class).setup().get();
    assertNull(nextScreen(screen));
  }

  @Test
  public void developerModeOpensSecurityRiskWithSettingsButton() throws Exception {
    // The key is a Settings.Global name written through Settings.Secure; the value 1 turns
    // developer mode on.
    Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
    Activity screen = Robolectric.buildActivity(Screen.class).setup().get();
    // Read once, without polling: this test expects the start to be recorded by the time setup
    // returns.
    SecurityRiskActivity risk = open(shadowOf(screen).getNextStartedActivity());
    // Developer mode shows the button bar and hides the close button, the opposite of the rooted
    // case below.
    assertEquals(View.VISIBLE, risk.binding.buttonBar.getVisibility());
    assertEquals(View.GONE, risk.binding.negativeButton.getVisibility());
  }

  @Test
  public void rootedPhoneOpensSecurityRiskWithCloseButton() throws Exception {
    // an installed Xposed module, as on a rooted phone
    PackageInfo module = new PackageInfo();
    // A package with an xposedminversion metadata entry is what the check takes for a hooking
    // module.
    module.packageName = "org.example.hookmodule";
    module.applicationInfo = new ApplicationInfo();
    module.applicationInfo.packageName = module.packageName;
    module.applicationInfo.metaData = new Bundle();
    module.applicationInfo.metaData.putInt("xposedminversion", 82);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(module);
    try {
      Activity screen = Robolectric.buildActivity(Screen.class).setup().get();
      Intent next = nextScreen(screen);
      assertNotNull("no screen started", next);
      // The first intent was already taken, so null here means no second start within the next
      // polling window of about 3 seconds.
      assertNull("the check loop started it again without waiting", nextScreen(screen));
      SecurityRiskActivity risk = open(next);
      assertEquals(View.GONE, risk.binding.buttonBar.getVisibility());
      assertEquals(View.VISIBLE, risk.binding.negativeButton.getVisibility());
    } finally {
      // Runs even when an assertion fails: the module is removed and refreshList is called, so the
      // app's list no longer holds it for later tests.
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(module.packageName);
      ((SecureApplication) RuntimeEnvironment.getApplication()).refreshList();
    }
  }
}
