/*
 * Robolectric tests of the ways a session ends: logging out from the dashboard, a token already
 * ended on the server, and a forced update at login. CardSession helpers log in, open activities,
 * wait and post to the stub server. The open dialog is read from the static DialogUtils.dialog and
 * its text is gathered with texts. The update test points the static AppConstants.PRIMARY_ENDPOINT
 * at a second server and restores it afterwards.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.config.AppConstants;
import app.myaccount.DashboardFragment;
import app.res.ResourceIds;
import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.bankserver.BankServer;

/** Home dashboard and its bottom navigation, log out (by hand, on 401), forced update. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

  @After
  public void close() {
    // Runs after every test, passed or failed, to close what CardSession opened.
    CardSession.closeAll();
  }

  /**
   * Depth first: a TextView gives its text plus a newline, a ViewGroup the texts of its children
   * in order, and any other view an empty string.
   */
  static String texts(View v) {
    if (v instanceof TextView) return ((TextView) v).getText() + "\n";
    StringBuilder sb = new StringBuilder();
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
    }
    return sb.toString();
  }

  /** Home as LoginActivity starts it after a password login. */
  private static MainActivity home() {
    return CardSession.open(MainActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("password_key", "Alma#2024pass"));
  }

  private static Fragment page(MainActivity main) {
    // The fragment in the container is the page the bottom navigation is on.
    return main.getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
  }

  private static void clickPositive() {
    // Presses the positive button of the dialog currently open, then settles so the work it starts
    // runs.
    DialogUtils.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    CardSession.settle();
  }

  @Test
  public void backAsksThenLogsOutAndReturnsToLogin() throws Exception {
    // The token is kept so the server can be called directly after logging out.
    String token = CardSession.login("alma.dizon", "Alma#2024pass", "dev-j10");
    MainActivity main = home();
    CardSession.settle();
    main.onBackPressed();
    CardSession.waitForDialog("Are you sure you want to log out?");
    clickPositive();
    CardSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
    assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    // Logging out clears the stored token; an empty default means a missing key also passes.
    assertTrue(MwPreferenceUtil.getStringWithDefault(main, "pref_bearer_token", "").isEmpty());
    try {
      // The old token must now fail with a 401, proving the server ended the session, not just the
      // app.
      CardSession.post("check-password", "{\"password\":\"Alma#2024pass\"}", token);
      throw new AssertionError("the server still takes the ended session");
    } catch (java.io.IOException expected) {
      assertTrue(expected.getMessage().contains("401"));
    }
  }

  @Test
  public void aSessionEndedOnTheServerSendsTheDashboardToLogin() throws Exception {
    String token = CardSession.login("alma.dizon", "Alma#2024pass", "dev-j10b");
    // Ends the session on the server before home opens, so the dashboard's first request is
    // refused.
    CardSession.post("logout", "{}", token);
    MainActivity main = home();
    // Waits for a showing dialog whose text contains the session-ended message.
    CardSession.waitFor(() -> DialogUtils.dialog != null && DialogUtils.dialog.isShowing()
        && texts(DialogUtils.dialog.getWindow().getDecorView()).contains(main.getString(com.dorvoria.mobilewallet.R.string.session_ended_message)));
    clickPositive();
    CardSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
    assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aNewerVersionOnTheServerForcesAnUpdateBeforeLogin() throws Exception {
    CardSession.login("alma.dizon", "Alma#2024pass", "dev-j12");
    Path seed = Files.createTempFile("seed", ".json");
    // A copy of the seed with "v.0" replaced by "v.99.0", so the second server reports a newer
    // version.
    Files.writeString(seed, Files.readString(Paths.get("stubs/bankserver/seed.json")).replace("\"v.0\"", "\"v.99.0\""));
    BankServer newer = BankServer.start(0, seed);
    String endpoint = AppConstants.PRIMARY_ENDPOINT;
    // A static field, so it is restored in finally; otherwise later tests would talk to the newer
    // server.
    AppConstants.PRIMARY_ENDPOINT = newer.baseUrl();
    try {
      LoginActivity login = CardSession.open(LoginActivity.class, null);
      login.binding.usernameInput.setText("alma.dizon");
      login.binding.passwordInput.setText("Alma#2024pass");
      login.binding.loginButton.performClick();
      CardSession.waitFor(() -> DialogUtils.dialog != null && DialogUtils.dialog.isShowing()
          && texts(DialogUtils.dialog.getWindow().getDecorView()).contains("Update Required"));
      // its "Update" button leaves the app for the store (System.exit): not clicked here
      assertFalse(DialogUtils.dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString().isEmpty());
      // Login stopped at the update dialog: no screen was started.
      assertNull(shadowOf(login).getNextStartedActivity());
    } finally {
      AppConstants.PRIMARY_ENDPOINT = endpoint;
      // Stopped after the endpoint is restored, even when the test fails.
      newer.stop();
    }
  }
}
