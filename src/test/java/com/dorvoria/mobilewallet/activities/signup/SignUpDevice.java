package com.dorvoria.mobilewallet.activities.signup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.robolectric.RuntimeEnvironment;

import app.config.AppConstants;
import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import stubs.bankserver.BankServer;

/** For the sign-up tests: a signed phone with a device token and nobody logged in, the way sign-up starts. */
public final class SignUpDevice {
    private SignUpDevice() { }

    private static String runEndpoint;

    /** Against the run's server (CardSession), or against the given one (a test that reads its OTPs; end() turns back). */
    public static void start(BankServer own) throws Exception {
        CardSession.login("alma.dizon", "Alma#2024pass", "p04-device");
        runEndpoint = AppConstants.PRIMARY_ENDPOINT;
        DialogUtils.setDialogShowing(false); // the one-dialog flag is static: a screen closed earlier may have left it set
        Context c = RuntimeEnvironment.getApplication();
        MwPreferenceUtil.saveString(c, "pref_bearer_token", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.allPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.permissionsNoStorage);
        if (own != null) {
            AppConstants.PRIMARY_ENDPOINT = AppConstants.SECONDARY_ENDPOINT = own.baseUrl();
            MwPreferenceUtil.saveString(c, "pref_authentication_token",
                    CardSession.post("service/generate-auth-token", "{\"deviceId\":\"p04-device\"}", null).get("authToken").getAsString());
        }
    }

    /** Points the app back at the run's server (the endpoints are static and outlive a test class). */
    public static void end() {
        if (runEndpoint != null) AppConstants.PRIMARY_ENDPOINT = AppConstants.SECONDARY_ENDPOINT = runEndpoint;
    }

    /** The screen that this one started next, once it has. */
    public static Intent started(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        CardSession.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }
}
