/*
 * Stores the given NotificationsRepository in the login activity's biometricHelper field,
 * overwriting any earlier value.
 */
package app.activity.injection;

import app.notifications.data.NotificationsRepository;

import com.dorvoria.mobilewallet.activities.LoginActivity;

public final class LoginActivityHelper {
    public static void setListener(LoginActivity activity, NotificationsRepository repository) {
        activity.biometricHelper = repository;
    }
}
