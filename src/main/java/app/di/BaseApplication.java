package app.di;

import C4.d_2;
import C4.e_2;
import D4.a_2;

import com.dorvoria.mobilewallet.application.ApplicationClass;
import com.dorvoria.mobilewallet.application.SecureApplication;

/**
 * The application builds its component graph through componentManager and injects itself on
 * creation.
 */
public abstract class BaseApplication extends SecureApplication implements F4.b_2 {
    public boolean injected = false;
    public final d_2 componentManager = new d_2(
            new e_2() {
                @Override
                public Object get() {
                    return AppComponent.builder()
                            .applicationContextModule(new a_2(BaseApplication.this))
                            .build();
                }
            }
    );

    @Override
    public final Object k() {
        return getComponentManager().k();
    }

    public final d_2 getComponentManager() {
        return componentManager;
    }

    public void injectIfNecessary() {
        if (!injected) {
            // The flag is set before injecting, so a re-entrant call cannot inject twice.
            injected = true;
            ((ApplicationClassGeneratedInjector) k()).injectApplicationClass((ApplicationClass) F4.d_2.a(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate(), so SecureApplication's onCreate already sees
        // injected members.
        injectIfNecessary();
        super.onCreate();
    }
}
