package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import com.dorvoria.mobilewallet.application.SecureApplication;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.bankserver.BankServer;

/** J02/J03: the start from the launcher, and a rooted or developer-mode device being blocked. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @BeforeClass
  public static void startBankServer() {
    if (System.getProperty("bank.server.url") == null) {
      System.setProperty("bank.server.url", BankServer.start(0).baseUrl());
    }
  }

  private static Activity launch(Intent intent) throws Exception {
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(cls, intent).setup().get();
  }

  private static Intent launcherIntent() {
    Context ctx = RuntimeEnvironment.getApplication();
    return ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
  }

  @Test
  public void launcherShowsSplashThenLandingThenLogin() throws Exception {
    Activity splash = launch(launcherIntent());
    assertEquals(SplashActivity.class, splash.getClass());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    Intent toLanding = shadowOf(splash).getNextStartedActivity();
    assertEquals(LandingActivity.class.getName(), toLanding.getComponent().getClassName());

    Activity landing = launch(toLanding);
    Intent toLogin = shadowOf(landing).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
    Activity login = launch(toLogin);
    assertEquals(View.VISIBLE, login.getWindow().getDecorView().getVisibility());
  }

  @Test
  public void developerModeIsSentToSecurityRisk() throws Exception {
    Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
    Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
    Activity splash = launch(launcherIntent());
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(SecurityRiskActivity.class.getName(), next.getComponent().getClassName());

    SecurityRiskActivity risk = (SecurityRiskActivity) launch(next);
    // development settings: the settings and exit buttons, no close button
    assertEquals(View.VISIBLE, risk.binding.buttonBar.getVisibility());
    assertEquals(View.GONE, risk.binding.negativeButton.getVisibility());
  }

  @Test
  public void rootedDeviceIsSentToSecurityRisk() throws Exception {
    // an installed Xposed module, as on a rooted phone
    PackageInfo module = new PackageInfo();
    module.packageName = "org.example.hookmodule";
    module.applicationInfo = new android.content.pm.ApplicationInfo();
    module.applicationInfo.packageName = module.packageName;
    module.applicationInfo.metaData = new Bundle();
    module.applicationInfo.metaData.putInt("xposedminversion", 82);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(module);
    try {
      Activity splash = launch(launcherIntent());
      Intent next = null;
      for (int i = 0; i < 100 && next == null; i++) {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(splash).getNextStartedActivity();
      }
      assertNotNull("no screen started", next);
      assertEquals(SecurityRiskActivity.class.getName(), next.getComponent().getClassName());
    } finally {
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(module.packageName);
      ((SecureApplication) RuntimeEnvironment.getApplication()).refreshList();
    }
  }
}
