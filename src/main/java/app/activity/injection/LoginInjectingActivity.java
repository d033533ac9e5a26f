package app.activity.injection;

import C4.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;

/**
 * Injects LoginActivity once, when a context first becomes available, and ties the component
 * manager to the lifecycle.
 */
public abstract class LoginInjectingActivity extends AppUtilityActivity implements F4.b_2 {
    public volatile C4.a_2 componentManagerCache;
    public final Object componentLock = new Object();
    public g_2 componentManager;
    public boolean injected = false;

    public LoginInjectingActivity() {
        // Runs in the constructor so the listener exists before any context is attached.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                onContextAvailable();
            }
        });
    }

    private void injectIfNeeded() {
        // Without an F4.b_2 application, componentManager stays null and onDestroy skips it.
        if (getApplication() instanceof F4.b_2) {
            componentManager = getComponentManager().b();
            if (componentManager.b()) {
                componentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory rather than replacing it.
        return B4.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object k() {
        return getComponentManager().k();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when injectIfNeeded did no setup.
        if (componentManager != null) {
            componentManager.a();
        }
    }

    public final C4.a_2 getComponentManager() {
        // Double-checked locking; the volatile read makes a manager built on another thread fully
        // visible.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    public C4.a_2 createComponentManager() {
        return new C4.a_2(this);
    }

    public void onContextAvailable() {
        // The flag is set first, so repeated context callbacks inject only once and a failed
        // inject is not retried.
        if (!injected) {
            injected = true;
            ((LoginActivityInjector) k()).inject((LoginActivity) F4.d_2.a(this));
        }
    }
}
