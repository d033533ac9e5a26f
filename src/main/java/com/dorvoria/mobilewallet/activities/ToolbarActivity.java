package com.dorvoria.mobilewallet.activities;

/**
 * A secured screen with its own toolbar as the action bar.
 */
public class ToolbarActivity extends SecureActivity {
}
