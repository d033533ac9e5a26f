package com.dorvoria.mobilewallet.activities.signup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.robolectric.RuntimeEnvironment;

import app.config.AppConstants;
import app.util.MwPreferenceUtil;
import stubs.bankserver.BankServer;

/** P04 tests: a signed phone with a device token and nobody logged in, the way sign-up starts. */
public final class SignUpDevice {
    private SignUpDevice() { }

    /** Against the run's server (CardSession), or against the given one (a test that reads its OTPs). */
    public static void start(BankServer own) throws Exception {
        CardSession.login("alma.dizon", "Alma#2024pass", "p04-device");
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

    /** The screen that this one started next, once it has. */
    public static Intent started(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        CardSession.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }
}
