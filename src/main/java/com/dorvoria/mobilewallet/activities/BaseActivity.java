package com.dorvoria.mobilewallet.activities;

/**
 * Base of the screens that use the app utilities (version check, error codes, permissions) but
 * no idle logout, such as the sign-up and device-registration steps.
 */
public class BaseActivity extends AppUtilityActivity {
}
