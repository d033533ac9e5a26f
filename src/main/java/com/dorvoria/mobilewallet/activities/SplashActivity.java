/*
 * The launcher screen shows activity_splash and, 1.5 seconds later on the main thread, opens
 * LandingActivity and closes itself. It holds no state.
 */
package com.dorvoria.mobilewallet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.activity.injection.SplashInjectingActivity;

import com.dorvoria.mobilewallet.R;

/**
 * The launcher screen: shows the logo for a moment, then opens LandingActivity.
 */
public class SplashActivity extends SplashInjectingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, LandingActivity.class));
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        }, 1500L);
    }
}
