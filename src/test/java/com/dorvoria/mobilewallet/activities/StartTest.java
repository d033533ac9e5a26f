/*
 * Follows the app's start from its launcher intent to the login screen. The bank server is started
 * once for the class, and the signed app is installed before each test. launch() builds whatever
 * activity class an intent names. The test advances main-looper time so the splash screen can
 * start the landing screen, then checks that landing starts login at once and that login's window
 * is visible.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.dorvoria.mobilewallet.TestDevice;

/** The app starts from its launcher and reaches the login screen (the rooted and developer-mode checks are SecureActivityTest's). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @BeforeClass
  public static void startBankServer() {
    // Runs once, before any test of the class.
    TestDevice.startBankServer();
  }

  @Before
  public void installSignedApp() throws Exception {
    TestDevice.installSignedApp(RuntimeEnvironment.getApplication());
  }

  private static Activity launch(Intent intent) throws Exception {
    // The class is resolved by reflection from the intent's component; asSubclass throws
    // ClassCastException if it is not an Activity.
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // setup() takes the activity through create, start, resume and visible, so anything it starts
    // on creation is already recorded.
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  private static Intent launcherIntent() {
    Context ctx = RuntimeEnvironment.getApplication();
    // Returns the launcher-category intent of the app's own package, which launch() then resolves
    // to SplashActivity.
    return ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
  }

  @Test
  public void launcherShowsSplashThenLandingThenLogin() throws Exception {
    Activity splash = launch(launcherIntent());
    assertEquals(SplashActivity.class, splash.getClass());
    // The main looper is paused, so the splash screen's delayed start of the landing screen runs
    // only when its clock is advanced; two seconds must cover that delay.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    Intent toLanding = shadowOf(splash).getNextStartedActivity();
    assertEquals(LandingActivity.class.getName(), toLanding.getComponent().getClassName());

    Activity landing = launch(toLanding);
    // No looper time is advanced here: the landing screen starts login during its own setup.
    Intent toLogin = shadowOf(landing).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
    Activity login = launch(toLogin);
    assertEquals(View.VISIBLE, login.getWindow().getDecorView().getVisibility());
  }
}
