package com.dorvoria.mobilewallet.activities;

/**
 * Base of the logged-in screens that set up their own toolbar as the action bar.
 */
public class ToolbarActivity extends IdleLogoutActivity {
}
