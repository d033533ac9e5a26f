/*
 * Builds the singleton component lazily from this application and injects the application once,
 * before the parent onCreate runs.
 */
package app.di;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import com.dorvoria.mobilewallet.application.ApplicationClass;
import com.dorvoria.mobilewallet.application.SecureApplication;

public abstract class BaseApplication extends SecureApplication implements dagger.hilt.internal.GeneratedComponentManager {
    public boolean injected = false;
    /**
     * The supplier runs when the component is first requested, wrapping this application in an
     * ApplicationContextModule.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            new ComponentSupplier() {
                @Override
                public Object get() {
                    return AppComponent.builder()
                            .applicationContextModule(new ApplicationContextModule(BaseApplication.this))
                            .build();
                }
            }
    );

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    /**
     * The flag turns repeat calls into no-ops; the cast requires the running application to be an
     * ApplicationClass.
     */
    public void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((ApplicationClassGeneratedInjector) generatedComponent()).injectApplicationClass((ApplicationClass) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Injecting before super.onCreate() means the worker factory is set before SecureApplication's
     * onCreate runs.
     */
    @Override
    public void onCreate() {
        injectIfNecessary();
        super.onCreate();
    }
}
