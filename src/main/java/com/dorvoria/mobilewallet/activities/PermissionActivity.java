package com.dorvoria.mobilewallet.activities;

/**
 * Logged-in screen that checks and asks for a single runtime permission.
 */
public class PermissionActivity extends IdleLogoutActivity {

    public boolean hasPermission(String permission) {
        return isPermissionGranted(permission);
    }

    public void requestPermission(String permission, int requestCode) {
        requestSinglePermission(permission, requestCode);
    }
}
