/*
 * Confirmation screen shown after a device registers. It keeps the username and biometric flag
 * from the extras set by start(). Both the button and the back press go to login through
 * goToLogin, which passes an empty username when biometric login was used and the registered
 * username otherwise.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.ButtonTextBinding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.init.ActivityInjector;

import app.util.AnalyticsEvents;
import app.util.InsetsUtils;

public class RegisterDeviceSuccessActivity extends AppUtilityActivity {

    public ButtonTextBinding binding;
    public String username;

    public Activity activity;
    public boolean isFingerprintUsed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = this;
        setUpViews();
        Intent i = getIntent();
        username = i.getStringExtra("username_key");
        isFingerprintUsed = i.getBooleanExtra("is_fingerprint_used_key", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEventFor(currentActivity, this, "Register Device - Success");
    }

    /**
     * super is not called, so back does not simply close this screen. It opens login the same way
     * the button does.
     */
    @Override
    public void onBackPressed() {
        goToLogin();
    }

    private void setUpViews() {
        binding = ButtonTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.button);

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishFromButton(RegisterDeviceSuccessActivity.this);
            }
        });
    }

    public static void finishFromButton(RegisterDeviceSuccessActivity activity) {
        activity.goToLogin();
    }

    private void goToLogin() {
        // After a biometric login the username is blanked, so login is launched without the
        // registered name.
        if (isFingerprintUsed) {
            username = "";
        }

        LoginActivity.launchWithUsername(activity, username);
    }

    /**
     * The extra keys here must match the ones onCreate reads. The calling activity is left
     * running.
     */
    public static void start(Activity context, String username, boolean isFingerprintUsed) {
        Intent starter = new Intent(context, RegisterDeviceSuccessActivity.class);
        starter.putExtra("username_key", username);
        starter.putExtra("is_fingerprint_used_key", isFingerprintUsed);
        context.startActivity(starter);
    }

}
