package com.dorvoria.mobilewallet.activities;

import android.os.Bundle;

import app.activity.injection.LandingInjectingActivity;
import app.notifications.data.NotificationsRepository;
import app.util.MwPreferenceUtil;

import com.dorvoria.mobilewallet.R;

/**
 * Opened by SplashActivity. Marks the landing step in previous_activity (10000, which a tapped
 * notification reads), then opens LoginActivity.
 */
public class LandingActivity extends LandingInjectingActivity {

    /** Set by the DI graph (LandingActivityHelper). */
    public NotificationsRepository notificationsRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        MwPreferenceUtil.saveLong(this, "previous_activity", 10000L);
        LoginActivity.launch(this);
        finish();
    }
}
