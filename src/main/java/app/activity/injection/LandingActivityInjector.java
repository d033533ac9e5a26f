/*
 * Contract the Hilt component implements to inject LandingActivity's fields.
 */
package app.activity.injection;

import com.dorvoria.mobilewallet.activities.LandingActivity;

public interface LandingActivityInjector {
    void inject(LandingActivity landingActivity);
}
