package com.dorvoria.mobilewallet.activities;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.dorvoria.mobilewallet.TestDevice;

import app.config.AppConstants;
import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import stubs.bankserver.BankServer;

/** For the tests: a bank server replacement for the test class, a seeded client's session, waiting for replies. */
final class BankSession {
    private BankSession() { }

    /**
     * A fresh server (fresh seed) for the test class. The run's one server (TestDevice) stays the
     * setting that the other classes read; the app's endpoints point here until stop.
     */
    static BankServer start() {
        TestDevice.startBankServer();
        BankServer server = BankServer.start(0);
        AppConstants.PRIMARY_ENDPOINT = AppConstants.SECONDARY_ENDPOINT = server.baseUrl();
        return server;
    }

    /** Stops the class's server and points the app back at the run's one. */
    static void stop(BankServer server) {
        server.stop();
        AppConstants.PRIMARY_ENDPOINT = AppConstants.SECONDARY_ENDPOINT = System.getProperty("bank.server.url");
    }

    /** Logs the client in as the login screen would and keeps the tokens where the app reads them. */
    static void login(BankServer server, String user, String password, String device) throws Exception {
        TestDevice.installSignedApp(RuntimeEnvironment.getApplication());
        // a fresh start of the app: a dialog an earlier test left open belongs to a looper since reset
        DialogUtils.dialog = null;
        DialogUtils.dialogShowing = false;
        AppConstants.PRIMARY_ENDPOINT = AppConstants.SECONDARY_ENDPOINT = server.baseUrl(); // a test on the run's server (Home) may have pointed elsewhere
        String deviceToken = post(server, "service/generate-auth-token", "{\"deviceId\":\"" + device + "\"}", null).get("authToken").getAsString();
        JsonObject r = post(server, "login", "{\"username\":\"" + user + "\",\"password\":\"" + password + "\",\"deviceid\":\"" + device + "\"}", deviceToken);
        Context c = RuntimeEnvironment.getApplication();
        MwPreferenceUtil.saveString(c, "pref_authentication_token", deviceToken);
        MwPreferenceUtil.saveString(c, "pref_bearer_token", r.get("accessToken").getAsString());
        MwPreferenceUtil.saveString(c, "pref_account_no", r.getAsJsonObject("accountDetails").get("acctno").getAsString());
        MwPreferenceUtil.saveString(c, "preferences_username_key", user);
        app.config.DrawerSessionState.sessionFlag = false; // as LoginCallback: the dashboard fetches the balance again
    }

    private static JsonObject post(BankServer server, String path, String body, String token) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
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

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The message of the dialog shown last, or "". */
    static String lastDialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : d.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
