package app.ui;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;

/**
 * Logged-in screen that can host the camera and location helpers and the app-settings dialog
 * shown after a permission is denied.
 */
public class ScannerHost extends IdleLogoutActivity {
}
