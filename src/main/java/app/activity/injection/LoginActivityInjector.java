/*
 * Contract the Hilt component implements to inject LoginActivity's fields.
 */
package app.activity.injection;

import com.dorvoria.mobilewallet.activities.LoginActivity;

public interface LoginActivityInjector {
    void inject(LoginActivity loginActivity);
}
