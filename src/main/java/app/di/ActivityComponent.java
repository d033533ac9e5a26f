/*
 * Declares the activity-scoped injection methods and routes the inject(...) calls of four injector
 * interfaces to them. Each inject overload forwards to the matching abstract injectXxxActivity,
 * and the concrete subclass implements those methods. Four more activities (invest, device
 * registration, notifications, registration) have only their injectXxxActivity methods here.
 * Through its Hilt supertypes the component also gives activities their default ViewModel
 * factories and a builder for fragment components.
 */
package app.di;

import app.activity.injection.CameraxActivityInjector;
import app.activity.injection.LandingActivityInjector;
import app.activity.injection.LoginActivityInjector;
import app.activity.injection.SplashActivityInjector;
import app.injection.jaldetia.JaldeTiaActivityInjector;

import com.dorvoria.mobilewallet.activities.CameraxActivity;
import com.dorvoria.mobilewallet.activities.LandingActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.activities.SplashActivity;
import com.dorvoria.mobilewallet.activities.invest.InvestActivity;
import com.dorvoria.mobilewallet.activities.mysss.MySssRegistrationActivity;
import com.dorvoria.mobilewallet.activities.notifications.NotificationMainActivity;
import com.dorvoria.mobilewallet.activities.registerdevice.FeelbioDeviceRegistrationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Supertype of AppComponent.ActivityComponentImpl, as Hilt would generate it. The injecting
 * activities call inject(...); the component implements injectXxxActivity(...).
 */
public abstract class ActivityComponent implements SplashActivityInjector, LandingActivityInjector,
        LoginActivityInjector, CameraxActivityInjector, JaldeTiaActivityInjector,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.android.components.ActivityComponent,
        GeneratedComponent {

    /**
     * Abstract, like every injectXxxActivity method here: the concrete component sets the given
     * activity's injected members.
     */
    public abstract void injectInvestActivity(InvestActivity activity);

    public abstract void injectSplashActivity(SplashActivity activity);

    public abstract void injectCameraxActivity(CameraxActivity activity);

    public abstract void injectFeelbioDeviceRegistrationActivity(FeelbioDeviceRegistrationActivity activity);

    public abstract void injectLandingActivity(LandingActivity activity);

    public abstract void injectNotificationMainActivity(NotificationMainActivity activity);

    public abstract void injectLoginActivity(LoginActivity activity);

    public abstract void injectMySssRegistrationActivity(MySssRegistrationActivity activity);

    /**
     * Java picks the inject overload from the argument's static type, so each activity reaches
     * only its own injection method.
     */
    @Override
    public void inject(SplashActivity splashActivity) {
        injectSplashActivity(splashActivity);
    }

    @Override
    public void inject(LandingActivity landingActivity) {
        injectLandingActivity(landingActivity);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        injectLoginActivity(loginActivity);
    }

    /**
     * Serves the camera activity through CameraxActivityInjector, in the same way as the three
     * overloads above.
     */
    @Override
    public void inject(CameraxActivity camerxActivity) {
        injectCameraxActivity(camerxActivity);
    }
}
