package com.dorvoria.mobilewallet.activities.cards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.TestDevice;
import com.dorvoria.mobilewallet.activities.ConfirmationActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.config.AppConstants;
import app.config.DrawerSessionState;
import app.util.MwPreferenceUtil;
import stubs.bankserver.BankServer;

/** For the tests: the run's bank server replacement, a seeded client's session, the cards screen, dialogs and waiting. */
public final class CardSession {
    private CardSession() { }

    private static final List<ActivityController<?>> opened = new ArrayList<>(), covered = new ArrayList<>();

    /** Opens a screen; closeAll (a test's @After) closes it. */
    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Stops a screen opened here, as the one started on top of it does on the phone (its observers then wait). */
    public static void cover(Activity a) {
        for (ActivityController<?> c : opened) if (c.get() == a && !covered.contains(c)) covered.add(c.pause().stop());
    }

    /**
     * Closes the dialogs and the screens opened here: the tests share one sandbox, and a window left
     * open into the next test is dismissed there (DialogUtils drops its last dialog) after the
     * looper's reset took its traversal barrier. The main looper then runs what the closing posted
     * (the dialogs' dismiss listeners clear DialogUtils' shown flag) before the next test resets it.
     */
    public static void closeAll() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
        for (ActivityController<?> c : opened) (covered.contains(c) ? c : c.pause().stop()).destroy();
        opened.clear();
        covered.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server that the app talks to (at the address AppConstants read first). */
    public static BankServer server;

    /**
     * Logs the client in against the run's one server (TestDevice), keeping what LoginActivity keeps,
     * and returns the access token. AppConstants keeps the address it read first (FULL_BASE_URL), so
     * a server that another test class stopped is started again there.
     */
    public static String login(String user, String password, String device) throws Exception {
        TestDevice.startBankServer();
        TestDevice.installSignedApp(RuntimeEnvironment.getApplication());
        // a fresh app has no picker up (DialogUtils keeps that in a static, which the run's tests share)
        app.util.DialogUtils.setDialogShowing(false);
        int port = new URL(AppConstants.FULL_BASE_URL).getPort();
        server = BankServer.running(port);
        try {
            if (server == null) server = BankServer.start(port);
        } catch (IllegalStateException taken) { // by another run on this machine: the endpoints then point here
            server = BankServer.start(0);
        }
        AppConstants.PRIMARY_ENDPOINT = AppConstants.SECONDARY_ENDPOINT = server.baseUrl();
        String deviceToken = post("service/generate-auth-token", "{\"deviceId\":\"" + device + "\"}", null).get("authToken").getAsString();
        JsonObject r = post("login", "{\"username\":\"" + user + "\",\"password\":\"" + password + "\",\"deviceid\":\"" + device + "\"}", deviceToken);
        Context c = RuntimeEnvironment.getApplication();
        MwPreferenceUtil.saveString(c, "pref_authentication_token", deviceToken);
        MwPreferenceUtil.saveString(c, "pref_bearer_token", r.get("accessToken").getAsString());
        MwPreferenceUtil.saveString(c, "pref_account_no", r.getAsJsonObject("accountDetails").get("acctno").getAsString());
        MwPreferenceUtil.saveString(c, "pref_user_full_name", r.getAsJsonObject("accountDetails").get("fullname").getAsString());
        MwPreferenceUtil.saveString(c, "account_mobile_number", r.get("mobileNo").getAsString());
        MwPreferenceUtil.saveString(c, "scan_to_pay_abroad_enabled", r.get("scanToPayAbroadFlag").getAsString());
        MwPreferenceUtil.saveString(c, "preferences_username_key", user);
        MwPreferenceUtil.saveBoolean(c, "pref_show_atm_tutorial", false);
        MwPreferenceUtil.saveBoolean(c, "pref_show_scan_tutorial", false);
        DrawerSessionState.pendingRequestStatus = r.get("refNo").getAsString();
        DrawerSessionState.sessionFlag = false; // as a login clears it (the profile tab sets it)
        return r.get("accessToken").getAsString();
    }

    /** A JSON call to the server, as the app would make it. */
    public static JsonObject post(String path, String body, String token) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(AppConstants.PRIMARY_ENDPOINT + path).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json");
        if (token != null) con.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = con.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = con.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The cards screen as the dashboard opens it; its page of the given type, once made. */
    public static <T extends Fragment> T openCards(Class<T> type) throws Exception {
        closeAll(); // the screen left first
        CardsActivity a = open(CardsActivity.class, null);
        waitFor(() -> fragment(a, type) != null && fragment(a, type).getView() != null);
        return fragment(a, type);
    }

    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Runs the main looper (and its clock, for layout and timers) until the condition holds; replies arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        settle();
    }

    /** Lets a few frames pass: a screen's pending layout holds back the messages behind it (dialog buttons' clicks). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for a dialog with this message. */
    public static void waitForDialog(String message) throws InterruptedException {
        waitFor(() -> message.equals(dialogMessage()));
    }

    /** The message of the dialog shown last, or "". */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Taps a button of the dialog shown last (android.R.id.button1 = positive). */
    public static void tapDialog(int buttonId) {
        View b = ShadowDialog.getLatestDialog().findViewById(buttonId);
        b.performClick();
        settle();
    }

    /** The dialog shown last. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Hands the caller the result that the screen it started (by this Intent) finished with. */
    public static void handBack(Activity caller, Intent started, Activity screen) {
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    /**
     * Goes through the confirmation screen that the caller started, as its user does: the agree
     * box where the button waits for it, confirm, the notice that biometric login is not enabled (its
     * answer comes through the main looper), the password dialog; the screen's result goes back.
     */
    public static void confirm(Activity caller, Intent started, String password) throws InterruptedException {
        assertEquals(ConfirmationActivity.class.getName(), started.getComponent().getClassName());
        ConfirmationActivity c = open(ConfirmationActivity.class, started);
        if (!c.confirmButton.isEnabled()) c.agreeCheckBox.setChecked(true);
        c.confirmButton.performClick();
        waitForDialog("Biometric login is not enabled. Log in with your password first.");
        tapDialog(android.R.id.button1);
        ((EditText) dialog().findViewById(R.id.R6)).setText(password);
        dialog().findViewById(R.id.h1).performClick();
        handBack(caller, started, c);
    }

    /** Hands a screen the answer of the screen it started last (e.g. the terms page, RESULT_OK). */
    public static void answer(Activity a, int resultCode) {
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), resultCode, null);
        settle();
    }
}
