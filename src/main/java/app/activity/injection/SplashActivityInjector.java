/*
 * Contract the Hilt component implements to inject SplashActivity's fields.
 */
package app.activity.injection;

import com.dorvoria.mobilewallet.activities.SplashActivity;

public interface SplashActivityInjector {
    void inject(SplashActivity splashActivity);
}
