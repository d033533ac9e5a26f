package com.dorvoria.mobilewallet.activities;

/**
 * Base of the screens that use the app utilities (version check, error codes, permissions) but
 * no idle logout, such as the sign-up and device-registration steps.
 */
public class BaseActivity extends AppUtilityActivity {

    /** True while the screen can still take a retried request (not finishing or destroyed). */
    public boolean isReady() {
        return !isFinishing() && !isDestroyed();
    }
}
